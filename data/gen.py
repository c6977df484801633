"""Writes every resource file that the game reads (see README) into src/main/resources.

Run from anywhere: python3 data/gen.py [output folder]. The output is committed, so the
build needs no extra step; run this again after changing texts.py, menu.py or match.py.
"""
import os, struct, sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import texts, menu, match
from png import png

here = os.path.dirname(os.path.abspath(__file__))
out = sys.argv[1] if len(sys.argv) > 1 else os.path.join(here, '..', 'src', 'main', 'resources')


def strings_section(strings):
    """u16 count, count * s32 offsets (the game skips them), then the writeUTF strings."""
    body, offsets = b'', b''
    for s in strings:
        offsets += struct.pack('>i', len(body))
        data = s.encode('utf-8')
        body += struct.pack('>H', len(data)) + data
    return struct.pack('>H', len(strings)) + offsets + body


def write(name, data):
    with open(os.path.join(out, name), 'wb') as f:
        f.write(data)


os.makedirs(out, exist_ok=True)
write('logo.png', png(200, 120, (40, 90, 160, 255)))
# /o.bin: an empty offset table, then strings, playfield, scene and animations in a row.
write('o.bin', struct.pack('>H', 0) + strings_section(texts.TEXTS)
      + match.playfield() + match.scene() + match.animations())
menu.write(write)
match.write(write)
