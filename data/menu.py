"""Menu data and art. Placeholder until written."""


def write(put):
    pass
