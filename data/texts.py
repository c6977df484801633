"""The game's text table, s_texts (section 1 of /o.bin). Placeholder until written."""
TEXTS = ['text %d' % i for i in range(351)]
