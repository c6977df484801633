"""Menu data (array.bin, db.bin, form.bin, scm.bin) and menu art placeholders."""
import math, random, struct
from png import png

CLEAR = 0x00000000

# name, short name, ability, kit A (main, shorts, socks), kit B, (lat, lon) for the map.
# Kit numbers are player sprite palettes 0..11.
TEAMS = [
    ('Germany', 'GER', 90, (0, 5, 0), (5, 0, 5), (51, 10)),
    ('Brazil', 'BRA', 95, (3, 2, 0), (2, 0, 2), (-10, -52)),
    ('Argentina', 'ARG', 90, (7, 5, 0), (8, 5, 8), (-34, -64)),
    ('England', 'ENG', 88, (0, 8, 0), (1, 0, 1), (52, -1)),
    ('France', 'FRA', 89, (2, 0, 1), (0, 2, 0), (46, 2)),
    ('Italy', 'ITA', 89, (2, 0, 2), (0, 2, 0), (42, 12)),
    ('Spain', 'ESP', 87, (1, 8, 5), (0, 8, 0), (40, -4)),
    ('Netherlands', 'NED', 87, (6, 0, 6), (0, 6, 0), (52, 5)),
    ('Portugal', 'POR', 86, (9, 4, 9), (0, 2, 0), (39, -8)),
    ('Mexico', 'MEX', 78, (4, 0, 1), (0, 4, 0), (23, -102)),
    ('USA', 'USA', 76, (0, 8, 0), (8, 0, 8), (38, -97)),
    ('Japan', 'JPN', 74, (8, 0, 8), (0, 8, 0), (36, 138)),
    ('Korea Republic', 'KOR', 74, (1, 8, 1), (0, 0, 0), (36, 128)),
    ('Sweden', 'SWE', 79, (3, 2, 3), (2, 2, 2), (62, 15)),
    ('Czech Republic', 'CZE', 82, (1, 0, 2), (0, 0, 0), (50, 15)),
    ('Croatia', 'CRO', 79, (1, 0, 2), (2, 2, 2), (45, 16)),
    ('Poland', 'POL', 74, (0, 1, 0), (1, 1, 1), (52, 19)),
    ('Switzerland', 'SUI', 77, (1, 0, 1), (0, 1, 0), (47, 8)),
    ('Ukraine', 'UKR', 76, (3, 3, 3), (2, 2, 2), (49, 32)),
    ('Serbia', 'SRB', 77, (1, 2, 0), (0, 0, 0), (44, 21)),
    ('Ecuador', 'ECU', 72, (3, 2, 1), (2, 2, 2), (-2, -78)),
    ('Paraguay', 'PAR', 73, (1, 2, 0), (0, 0, 0), (-23, -58)),
    ('Costa Rica', 'CRC', 68, (1, 2, 0), (0, 0, 0), (10, -84)),
    ('Tunisia', 'TUN', 69, (0, 0, 0), (1, 1, 1), (34, 9)),
    ('Saudi Arabia', 'KSA', 66, (0, 4, 0), (4, 0, 4), (24, 45)),
    ('Iran', 'IRN', 68, (0, 0, 0), (4, 4, 4), (32, 53)),
    ('Australia', 'AUS', 72, (3, 4, 3), (8, 8, 8), (-25, 134)),
    ('Ghana', 'GHA', 73, (0, 0, 0), (3, 3, 3), (8, -1)),
    ('Ivory Coast', 'CIV', 78, (6, 0, 4), (0, 6, 0), (7, -5)),
    ('Togo', 'TOG', 62, (3, 4, 3), (0, 0, 0), (8, 1)),
    ('Angola', 'ANG', 63, (1, 5, 1), (0, 0, 0), (-12, 18)),
    ('Trinidad', 'TRI', 60, (1, 5, 1), (0, 0, 0), (10, -61)),
    ('Uruguay', 'URU', 80, (7, 5, 5), (0, 5, 0), (-33, -56)),
    ('Colombia', 'COL', 76, (3, 2, 1), (1, 1, 1), (4, -73)),
    ('Chile', 'CHI', 74, (1, 2, 0), (0, 0, 0), (-33, -71)),
    ('Peru', 'PER', 68, (0, 0, 0), (1, 1, 1), (-10, -76)),
    ('Nigeria', 'NGA', 76, (4, 4, 4), (0, 0, 0), (9, 8)),
    ('Cameroon', 'CMR', 75, (4, 1, 3), (3, 3, 3), (6, 12)),
    ('Egypt', 'EGY', 71, (1, 0, 5), (0, 0, 0), (27, 30)),
    ('Senegal', 'SEN', 73, (0, 0, 0), (4, 4, 4), (14, -14)),
    ('Morocco', 'MAR', 71, (1, 4, 1), (0, 0, 0), (32, -6)),
    ('Denmark', 'DEN', 79, (1, 0, 1), (0, 1, 0), (56, 10)),
    ('Belgium', 'BEL', 77, (1, 1, 1), (0, 0, 0), (50, 4)),
    ('Greece', 'GRE', 76, (0, 2, 0), (2, 2, 2), (39, 22)),
    ('Turkey', 'TUR', 78, (1, 0, 1), (0, 0, 0), (39, 35)),
    ('Russia', 'RUS', 76, (0, 2, 0), (1, 1, 1), (56, 45)),
    ('Scotland', 'SCO', 70, (8, 0, 8), (0, 8, 0), (57, -4)),
    ('Ireland', 'IRL', 71, (4, 0, 4), (0, 4, 0), (53, -8)),
    ('Norway', 'NOR', 72, (1, 0, 2), (0, 0, 0), (61, 9)),
    ('Austria', 'AUT', 68, (0, 5, 0), (1, 1, 1), (47, 14)),
    ('Romania', 'ROU', 73, (3, 3, 3), (1, 1, 1), (46, 25)),
    ('Bulgaria', 'BUL', 69, (0, 4, 0), (1, 1, 1), (43, 25)),
    ('Hungary', 'HUN', 66, (1, 0, 4), (0, 0, 0), (47, 19)),
    ('China', 'CHN', 62, (1, 1, 1), (0, 0, 0), (35, 104)),
    ('Canada', 'CAN', 60, (1, 1, 1), (0, 0, 0), (56, -100)),
    ('World XI', 'WXI', 99, (5, 5, 5), (0, 0, 0), (20, -30)),
    ('Ravenford', 'RAV', 86, (1, 0, 1), (0, 5, 0), (53, -2)),
    ('Castelmare', 'CAS', 84, (2, 0, 2), (0, 2, 0), (41, 14)),
    ('Nordhaven', 'NDH', 76, (3, 5, 3), (5, 5, 5), (58, 11)),
    ('Valdoria', 'VAL', 85, (0, 0, 0), (10, 10, 10), (40, -3)),
    ('Bergmund', 'BGM', 83, (1, 0, 1), (11, 11, 11), (50, 8)),
    ('Porto Lune', 'PLU', 79, (2, 0, 2), (0, 0, 0), (41, -8)),
    ('Kingsmoor', 'KGM', 82, (7, 0, 7), (3, 5, 3), (52, -1)),
    ('San Aurelio', 'SAU', 81, (5, 0, 5), (0, 0, 0), (44, 10)),
    ('Westerholm', 'WHM', 74, (10, 0, 10), (0, 10, 0), (59, 18)),
    ('Dunmore Rovers', 'DUN', 72, (4, 0, 4), (0, 4, 0), (54, -6)),
    ('Alcantera', 'ALC', 75, (6, 5, 6), (5, 6, 5), (38, -1)),
    ('Real Montavo', 'RMT', 88, (0, 0, 0), (8, 8, 8), (43, -3)),
    ('Sporting Lira', 'SPL', 78, (4, 0, 4), (0, 4, 0), (38, -9)),
    ('Dynamo Kresk', 'DYK', 77, (2, 0, 2), (0, 2, 0), (55, 37)),
    ('Olympia Tessa', 'OLT', 73, (9, 0, 9), (0, 9, 0), (46, 6)),
    ('Atletico Brava', 'ATB', 80, (1, 8, 1), (8, 8, 8), (37, -5)),
]

# name, (x, y) of players 1..10 on the 33 x 21 grid (x -16 own goal .. 16, y -10 .. 10),
# attack line, defend line.
FORMATIONS = [
    ('4411', [(-9, -7), (-10, -2), (-10, 2), (-9, 7), (-3, -7), (-4, -2), (-4, 2), (-3, 7), (2, 0), (6, 0)], 4, 2),
    ('4231', [(-9, -7), (-10, -2), (-10, 2), (-9, 7), (-5, -3), (-5, 3), (0, -7), (1, 0), (0, 7), (6, 0)], 2, 0),
    ('4321', [(-9, -7), (-10, -2), (-10, 2), (-9, 7), (-4, -5), (-5, 0), (-4, 5), (1, -3), (1, 3), (6, 0)], 4, 2),
    ('4141', [(-9, -7), (-10, -2), (-10, 2), (-9, 7), (-6, 0), (-1, -7), (-1, -2), (-1, 2), (-1, 7), (6, 0)], 4, 4),
    ('3421', [(-10, -5), (-10, 0), (-10, 5), (-3, -8), (-4, -3), (-4, 3), (-3, 8), (1, -3), (1, 3), (6, 0)], 2, 0),
    ('3412', [(-10, -5), (-10, 0), (-10, 5), (-3, -8), (-4, -3), (-4, 3), (-3, 8), (0, 0), (6, -3), (6, 3)], 0, -4),
    ('5311', [(-8, -8), (-10, -4), (-11, 0), (-10, 4), (-8, 8), (-4, -5), (-5, 0), (-4, 5), (1, 0), (5, 0)], 8, 6),
    ('4132', [(-9, -7), (-10, -2), (-10, 2), (-9, 7), (-6, 0), (-1, -6), (-2, 0), (-1, 6), (5, -3), (5, 3)], 2, 0),
    ('4312', [(-9, -7), (-10, -2), (-10, 2), (-9, 7), (-4, -5), (-5, 0), (-4, 5), (0, 0), (5, -3), (5, 3)], 4, 2),
    ('5221', [(-8, -8), (-10, -4), (-11, 0), (-10, 4), (-8, 8), (-5, -3), (-5, 3), (0, -5), (0, 5), (5, 0)], 6, 6),
]

# Glyphs: A-Z, 0-9, then the punctuation string of drawImageString, and one spare.
SPECIALS = ":.-',%#?\u00bf/!\u00a1@\u00a9()"
FONT_H = (22, 12)
FONT_FIX = (7, 3)
FONT_STRIP_W = (16, 9)
FONT_COLOURS = [0xFFFFFFFF, 0xFFA8E8FF, 0xFFFFE040, 0xFFFFB060]


def gli(w, h, pals, pixels, bits):
    """Type A .gli: header, ARGB palettes, run bytes ((run - 1) << bits | index)."""
    assert len(pixels) == w * h and max(pixels) < (1 << bits)
    data, i, top = bytearray(), 0, 255 >> bits
    while i < len(pixels):
        j = i
        while j + 1 < len(pixels) and pixels[j + 1] == pixels[i] and j - i < top:
            j += 1
        data.append((j - i) << bits | pixels[i])
        i = j + 1
    size = len(pals[0])
    out = bytearray(4) + struct.pack('>HHBBiBB', w, h, 0, bits, len(data), len(pals), size)
    for pal in pals:
        assert len(pal) == size
        out += b''.join(struct.pack('>I', c) for c in pal)
    return bytes(out + data)


def grid(w, h, fill=0):
    return [[fill] * w for _ in range(h)]


def flat(rows):
    return [v for row in rows for v in row]


def box(rows, x0, y0, x1, y1, v):
    for y in range(max(0, y0), min(len(rows), y1)):
        for x in range(max(0, x0), min(len(rows[0]), x1)):
            rows[y][x] = v


def char_widths():
    big = [9] * 26 + [9] * 10 + [3, 3, 6, 3, 3, 11, 11, 8, 8, 7, 3, 3, 12, 12, 5, 5] + [9]
    small = [5] * 26 + [5] * 10 + [1, 1, 3, 1, 1, 6, 6, 4, 4, 4, 1, 1, 7, 7, 2, 2] + [5]
    for ch, wb, ws in (('I', 4, 2), ('M', 11, 7), ('W', 11, 7), ('J', 8, 4)):
        big[ord(ch) - 65], small[ord(ch) - 65] = wb, ws
    big[27], small[27] = 6, 3
    return [big, small]


def font(ct):
    """Glyph strip: each glyph a light block on transparent, its advance less a 2 px gap."""
    widths, h = char_widths()[ct], FONT_H[ct]
    rows = grid(FONT_STRIP_W[ct], h * 52)
    top, bottom = (3, 19) if ct == 0 else (1, 11)
    mid = (top + bottom) // 2
    parts = {':': [(top + 3, mid - 1), (mid + 2, bottom - 1)], '.': [(bottom - 3, bottom)],
             ',': [(bottom - 3, bottom + 1)], "'": [(top, top + 4)], '-': [(mid - 1, mid + 1)]}
    for g in range(52):
        if g < 36:
            w, spans = widths[g] + FONT_FIX[ct] - 2, [(top, bottom)]
        else:
            w, spans = widths[g], parts.get(SPECIALS[g - 36], [(top, bottom)])
        for y0, y1 in spans:
            box(rows, 0, g * h + y0, w, g * h + y1, 1)
    pals = [[CLEAR, c] for c in FONT_COLOURS[:3 if ct == 0 else 4]]
    return gli(FONT_STRIP_W[ct], h * 52, pals, flat(rows), 1)


def accents(ct):
    """Six accent marks stacked (umlaut, acute, grave, tilde, circumflex, cedilla)."""
    w, h = (20, 5) if ct == 0 else (9, 4)
    rows = grid(w, h * 6)
    for k in range(6):
        if ct == 0:
            box(rows, 4, k * h + 1, 11, k * h + 4, 1)
        else:
            box(rows, 1, k * h + 1, 5, k * h + 3, 1)
    pals = [[CLEAR, c] for c in FONT_COLOURS[:3 if ct == 0 else 4]]
    return gli(w, h * 6, pals, flat(rows), 1)


FLAG_COLOURS = [CLEAR, 0xFF808080, 0xFFE03030, 0xFF3050D0, 0xFFF0D020, 0xFF30A040, 0xFFF0F0F0,
                0xFF202020, 0xFFF08020, 0xFF60B0F0, 0xFF902040, 0xFF8040C0, 0xFF109090,
                0xFFC0A060, 0xFF203080, 0xFF404040]


def flags(w, h):
    """Row 0 unknown team (grey), rows 1..72 teams 0..71, row 73 the lock drawn over a flag."""
    rows = grid(w, h * 74)
    box(rows, 0, 0, w, h, 1)
    for t in range(72):
        box(rows, 0, (t + 1) * h, w, (t + 2) * h, 2 + t % 13)
    box(rows, w // 2 - 3, 73 * h + h // 4, w // 2 + 4, 74 * h - h // 4, 15)
    return gli(w, h * 74, [FLAG_COLOURS], flat(rows), 4)


def cup(w, h):
    """Cup: a flat block (drawCup's drawRGB is unclipped on some hosts, so no clear pixels)."""
    pals = [[0xFFE0B030], [0xFF707070], [0xFFFFE070]]
    return gli(w, h, pals, [0] * (w * h), 1)


def regions(w, h, parts, pals, bits=2):
    rows = grid(w, h)
    for x0, y0, x1, y1, v in parts:
        box(rows, x0, y0, x1, y1, v)
    return gli(w, h, pals, flat(rows), bits)


def images(put):
    put('318.gli', font(0))
    put('319.gli', font(1))
    put('320.gli', accents(0))
    put('321.gli', accents(1))
    put('317.gli', flags(17, 13))
    put('330.gli', flags(11, 9))
    cup_w, cup_h = (40, 32, 48, 30, 42, 32, 38), (100, 95, 98, 95, 102, 103, 102)
    for i in range(7):
        put('cup%d.gli' % (i + 1), cup(cup_w[i], cup_h[i]))
    put('310.gli', regions(130, 29, [(26 * i + 3, 2, 26 * i + 23, 27, i + 1) for i in range(5)],
                           [[CLEAR, 0xFFE0B030, 0xFFC0C0C0, 0xFFD08040, 0xFF60A0E0, 0xFFFFE070, 0, 0]], 3))
    put('331.gli', regions(241, 58, [(18, 0, 241, 29, 1), (18, 29, 241, 58, 2), (0, 5, 18, 24, 3)],
                           [[CLEAR, 0xFFF09020, 0xFF1A3F6B, 0xFFFFE040]]))
    put('322.gli', regions(118, 49, [(0, 0, 109, 31, 1), (0, 31, 118, 40, 2), (0, 40, 118, 49, 3),
                                     (109, 16, 118, 26, 2)],
                           [[CLEAR, 0xFF303840, 0xFFFFD020, 0xFFFF6020]]))
    put('323.gli', regions(176, 12, [(0, 11, 176, 12, 1)], [[CLEAR, 0x30FFFFFF]], 1))
    put('324.gli', regions(27, 12, [(0, 0, 27, 12, 1)], [[CLEAR, 0xFFE02020]], 1))
    put('327.gli', regions(52, 59, [(0, 0, 52, 59, 1)], [[CLEAR, 0xFF4070A0]], 1))
    put('329.gli', regions(12, 48, [(0, 12 * i, 12, 12 * i + 12, i) for i in range(4)],
                           [[0xFF30C040, 0xFFE0E030, 0xFFF08020, 0xFFE02020]]))
    put('312.gli', regions(80, 65, [], [[0xFF3C8C3C], [0xFF4A9A46]], 1))
    put('313.gli', regions(80, 65, [], [[0xFF3C8C3C], [0xFF4A9A46]], 1))
    put('315.gli', regions(52, 59, [(0, 0, 52, 59, 1)], [[CLEAR, 0xFF202020]], 1))
    put('316.gli', regions(135, 19, [(0, 0, 92, 19, 1), (92, 0, 135, 19, 2)],
                           [[CLEAR, 0xFFFFE040, 0xFFFFFFFF, 0]]))
    put('340.png', png(352, 416, (20, 90, 40, 255)))
    put('307.png', png(420, 258, (70, 120, 170, 255)))
    put('308.png', png(100, 57, (60, 140, 60, 255)))
    put('309.png', png(100, 57, (40, 110, 90, 255)))
    for i, c in enumerate(((200, 60, 60), (60, 160, 60), (60, 90, 200), (180, 120, 40))):
        put('%d.png' % i, png(270 if i == 3 else 240, 168 if i == 3 else 180, c + (255,)))
    put('saw.png', png(46, 74, (255, 200, 0, 255)))


def s16s(values):
    return b''.join(struct.pack('>h', v) for v in values)


def array_bin():
    rnd = random.Random(6)
    pics = bytearray([18])
    for i in range(18):
        parts = [(0, 20, 120, 0, 0), (0, 90, 120, 1, 1)]
        if i % 3 == 1:
            parts = [(0, 30, 120, 0, 0), (1, 110, 120, 1, 2)]
        elif i % 3 == 2:
            parts = [(0, 0, 120, 0, 0), (0, 50, 120, 0, 0), (0, 110, 120, 1, 1)][:2 + i % 2]
        pics.append(len(parts))
        for anim, x, y, flip, pal in parts:
            pics += struct.pack('>BhbhBB', anim, 0, x + rnd.randint(-5, 5), y, flip, pal)
    pages = [[-1] * 24 for _ in range(4)]
    for t in range(72):
        if t < 32:
            r, c = t // 8, t % 8
        elif t < 56:
            r, c = (t - 32) // 8, 8 + (t - 32) % 8
        else:
            r, c = (t - 56) // 8, 16 + (t - 56) % 8
        pages[r][c] = t
    block1 = bytearray([4])
    for row in pages:
        block1 += bytes([24]) + bytes(v & 255 for v in row)
    block2 = bytearray([72])
    for team in TEAMS:
        lat, lon = team[5]
        x = min(419, max(0, round((lon + 180) * 420 / 360)))
        y = min(257, max(0, round((80 - lat) * 258 / 140)))
        block2 += bytes([2]) + s16s((x, y))
    block3 = bytearray([2])
    for row in char_widths():
        block3 += bytes([len(row)]) + bytes(row)
    block4 = bytearray([8])
    for k in range(8):
        a = math.radians(k * 90 / 8)
        block4 += bytes([2]) + s16s((round(10000 * math.cos(a)), round(10000 * math.sin(a))))
    blocks = [pics, block1, block2, block3, block4]
    offs, pos = [], 0
    for b in blocks[:-1]:
        pos += len(b)
        offs.append(pos)
    out = struct.pack('>h', 4) + s16s(offs) + b''.join(bytes(b) for b in blocks)
    assert len(out) <= 1113
    return out + bytes(1113 - len(out))


def form_bin():
    out = bytearray([len(FORMATIONS)])
    for n, (digits, spots, attack, defend) in enumerate(FORMATIONS):
        rec = bytearray([n]) + digits.encode()
        d, m = int(digits[0]), int(digits[1])
        for i, (x, y) in enumerate(spots):
            role = 1 if i < d else 2 if i < d + m else 3
            back, fwd = {1: (3, 5), 2: (5, 5), 3: (6, 4)}[role]
            up, down = min(4, y + 9), min(4, 9 - y)
            rec += struct.pack('>bbbbbb', x, y, back, min(fwd, 15 - x), up, down)
        rec += struct.pack('>bb', attack, defend)
        assert len(rec) == 67
        out += rec
    return bytes(out)


def surnames(rnd, count):
    first = ['Ba', 'Be', 'Bo', 'Ca', 'Da', 'De', 'Fa', 'Fe', 'Ga', 'Go', 'Ha', 'Ja', 'Ka', 'Ke',
             'La', 'Le', 'Lo', 'Ma', 'Me', 'Mo', 'Na', 'No', 'Pa', 'Pe', 'Ra', 'Re', 'Ro', 'Sa',
             'Se', 'So', 'Ta', 'To', 'Va', 'Ve', 'Vi', 'Za', 'Al', 'An', 'Er', 'Ol']
    mid = ['', '', 'ra', 'li', 'no', 'ri', 'se', 'ta', 'ko', 'ne', 'mi', 'lo']
    last = ['n', 'r', 's', 'z', 'ro', 'ni', 'va', 'ez', 'ic', 'ov', 'sen', 'lla', 'to', 'ek', 'an',
            'el', 'ke', 'ra', 'ski', 'us']
    names = []
    while len(names) < count:
        name = rnd.choice(first) + rnd.choice(mid) + rnd.choice(last)
        if 4 <= len(name) <= 8 and name not in names:
            names.append(name)
    return names


def db_bin():
    rnd = random.Random(2006)
    names = bytearray()
    where = {}

    def name_ref(s):
        if s not in where:
            where[s] = len(names)
            names.extend(s.encode('latin-1'))
        return where[s], len(s)

    pool = surnames(rnd, 420)
    head, teams, players = bytearray(), bytearray(), bytearray()
    for t, (name, short, ability, kit_a, kit_b, _) in enumerate(TEAMS):
        form = FORMATIONS[t % len(FORMATIONS)] if t != 55 else FORMATIONS[8]
        d, m = int(form[0][0]), int(form[0][1])
        roles = [0] + [1] * d + [2] * m + [3] * (10 - d - m) + [0, 1, 2, 2, 3]
        level = max(0.0, min(1.0, (ability - 55) / 40.0))
        chosen = rnd.sample(pool, 16)
        sums = [0, 0, 0, 0]
        specials = {0: rnd.choice([0, 1, 2, 3]), 1 + rnd.randrange(d): 4,
                    1 + d + rnd.randrange(m): rnd.choice([5, 6, 7]), 10: rnd.choice([8, 9, 10, 11, 12])}
        for i in range(16):
            role = roles[i]
            bias = {0: (-0.3, 0.3, -0.6, 0.8), 1: (0, -0.2, -0.8, 0.8), 2: (0.1, 0.6, 0.1, 0),
                    3: (0.4, 0.2, 0.8, -0.8)}[role]
            base = 0.6 + 2.2 * level - (0.5 if i >= 11 else 0)
            q = [min(3, max(0, int(round(base + b + rnd.uniform(-0.8, 0.8))))) for b in bias]
            if i < 11:
                sums = [s + v for s, v in zip(sums, q)]
            stats = q[0] | q[1] << 2 | q[2] << 4 | q[3] << 6
            kit = rnd.randrange(4) << 6 | rnd.randrange(8) << 3 | role
            star = 0
            if role >= 2 and i < 11 and rnd.random() < level * 0.6:
                star = 1 << rnd.randrange(4)
            off, ln = name_ref(chosen[i])
            players += struct.pack('>hBBBBB', off, ln, kit, stats, 0, specials.get(i, 0) << 4 | star)
        tq = [min(3, max(0, int(round(s / 11.0)))) for s in sums]
        off, ln = name_ref(name)
        teams += struct.pack('>hB', off, ln) + short.encode() + bytes(kit_a) + bytes(kit_b)
        teams += struct.pack('>bhB', FORMATIONS.index(form), t * 16 + 1,
                             tq[0] << 6 | tq[1] << 4 | tq[2] << 2 | tq[3])
        head.append(ability)
    out = bytes(head) + bytes(teams) + bytes(players)
    assert len(out) == 9288 and 9288 + len(names) <= 17900
    out += bytes(names)
    return out + bytes(17900 - len(out))


def scm_bin():
    """Silent type 0 MIDI, 120 bpm at 480 ticks a beat, 92 s long."""
    ticks = 92 * 2 * 480
    vlq = bytearray([ticks & 0x7F])
    ticks >>= 7
    while ticks:
        vlq.insert(0, 0x80 | (ticks & 0x7F))
        ticks >>= 7
    track = b'\x00\xff\x51\x03\x07\xa1\x20' + b'\x00\xc0\x00' + bytes(vlq) + b'\xff\x2f\x00'
    return (b'MThd' + struct.pack('>IHHH', 6, 0, 1, 480)
            + b'MTrk' + struct.pack('>I', len(track)) + track)


def write(put):
    images(put)
    put('array.bin', array_bin())
    put('form.bin', form_bin())
    put('db.bin', db_bin())
    put('scm.bin', scm_bin())
