"""Match data and art. Placeholder until written."""
import struct


def playfield():
    return b''


def scene():
    return b''


def animations():
    return b''


def write(put):
    pass
