"""Match data and art: the playfield, scene and animation sections of /o.bin, and the match images.

Field units: Device.pos3DTo2D maps a field point (x, y, z), in 1/256 units, to the 2880 x 1088
background (180 x 68 cells of 16 px). The pitch is x -528..528, y -336..336; its corners land on
Device.X1..X4 / Y1..Y4, the goals' centres on (2183, 296) (right) and (599, 824) (left).
"""
import struct
from png import png

MAP_W, MAP_H = 180, 68
GRASS_TILE = 0
SURROUND_OVERLAY = 0
NO_OVERLAY = 0xFF

PAL_BITS = 5
PLAYER_PIXEL = 4
KEEPER_PIXEL = 4

PALETTE_COLOURS = [
    (15, 15, 15), (13, 1, 1), (1, 3, 12), (15, 14, 0), (0, 10, 2), (1, 1, 1),
    (15, 8, 0), (6, 11, 15), (8, 1, 2), (1, 1, 6), (8, 2, 11), (8, 8, 8),
    (15, 13, 11), (13, 10, 7), (10, 7, 4), (6, 4, 2), (0, 6, 1), (15, 7, 11),
    (7, 4, 1), (12, 12, 12), (0, 13, 13), (9, 15, 0), (0, 2, 8),
]

# Sprite frames of /332.gli (players): w, h, dx, dy (dy from the feet).
PLAYER_SPRITES = [
    (10, 26, -5, -26),   # 0 stand
    (10, 25, -4, -25),   # 1 run a
    (10, 25, -6, -25),   # 2 run b
    (14, 25, -7, -25),   # 3 kick
    (12, 18, -6, -18),   # 4 crouch
    (26, 9, -13, -9),    # 5 lying
    (10, 26, -5, -34),   # 6 jump
    (10, 30, -5, -30),   # 7 arms up
]

# Sprite frames of /314.gli (keeper).
KEEPER_SPRITES = [
    (11, 27, -5, -27),   # 0 stand
    (14, 18, -7, -18),   # 1 crouch
    (28, 10, -14, -20),  # 2 dive
    (28, 9, -14, -9),    # 3 lying
    (11, 32, -5, -32),   # 4 reach up
    (12, 26, -6, -26),   # 5 holding the ball
]


def u8(v):
    return struct.pack('>B', v)


def u16(v):
    return struct.pack('>H', v & 0xFFFF)


def s16(v):
    return struct.pack('>h', v)


def s32(v):
    return struct.pack('>i', v)


# ---------------------------------------------------------------- playfield

def to_field(sx, sy):
    fx = ((sy - 560) * 420 - (sx - 1391) * 140) / -107520.0 * 256
    fy = ((sx - 1391) * -128 - (sy - 560) * 384) / -107520.0 * 256
    return fx, fy


def playfield():
    cells = bytearray()
    for row in range(MAP_H):
        for col in range(MAP_W):
            fx, fy = to_field(col * 16 + 8, row * 16 + 8)
            if abs(fx) <= 590 and abs(fy) <= 380:
                cells += bytes((GRASS_TILE, NO_OVERLAY))
            else:
                cells += bytes((GRASS_TILE, SURROUND_OVERLAY))
    return u16(1) + s32(len(cells) + 12) + bytes(12) + bytes(cells)


# ---------------------------------------------------------------- scene

PLAYER, KEEPER, BALL, GOAL, ARROW, SUPPORT, SMOKE, SFX, FLASHLIGHT = range(9)


def actor(kind, action, x, y, box, flip=0):
    x0, y0, x1, y1 = box
    return (bytes(2) + u8(kind) + u8(action) + u8(flip) + bytes(1)
            + s16(x) + s16(y) + s16(x + x0) + s16(y + y0) + s16(x + x1) + s16(y + y1))


def scene():
    body_box = (-16, -40, 16, 10)
    records = [
        actor(KEEPER, 10, -30720, 0, (-20, -40, 20, 10)),
        actor(KEEPER, 10, 30720, 0, (-20, -40, 20, 10)),
    ]
    for i in range(10):
        records.append(actor(PLAYER, 0, -2560 * (i + 1), (i % 3 - 1) * 5120, body_box))
    for i in range(10):
        records.append(actor(PLAYER, 0, 2560 * (i + 1), (i % 3 - 1) * 5120, body_box))
    records.append(actor(PLAYER, 87, 0, 0, body_box))
    records.append(actor(BALL, 0, 0, 0, (-6, -10, 6, 4)))
    records.append(actor(GOAL, 1, 2183, 296, (-49, -66, 77, 18)))
    records.append(actor(GOAL, 0, 599, 824, (-76, -58, 50, 26)))
    for _ in range(3):
        records.append(actor(ARROW, 0, 0, 0, (-8, -8, 8, 8)))
    records.append(actor(ARROW, 26, 48, 640, (-2, -24, 12, 2)))
    records.append(actor(SUPPORT, 0, 176, 50, (-70, -10, 70, 10)))
    records.append(actor(SMOKE, 0, 0, 0, (-4, -8, 4, 0)))
    records.append(actor(SFX, 0, 0, 0, (-7, -7, 7, 7)))
    records.append(actor(FLASHLIGHT, 0, 0, 0, (-3, -3, 3, 3)))
    return u16(0) + u16(len(records)) + b''.join(records)


# ---------------------------------------------------------------- animations

STAND = [(0, 6), (0, 6)]
RUN = [(1, 2), (0, 2), (2, 2), (0, 2)]
RUN_FAST = [(1, 1), (0, 1), (2, 1), (0, 1)]
KICK = [(0, 1), (4, 2), (3, 2), (3, 2), (0, 2), (0, 2)]
KICK_STRONG = [(0, 2), (4, 2), (3, 2), (3, 2), (0, 2), (0, 2)]
CONTROL = [(4, 2), (0, 3), (0, 3)]
TACKLE = [(4, 2), (3, 3), (3, 3), (4, 3), (0, 2)]
TURN90 = [(0, 2), (1, 2), (0, 2)]
TURN180 = [(1, 2), (4, 2), (2, 2)]
HEADER = [(4, 1), (6, 2), (6, 2), (6, 2), (4, 2), (0, 1)]
STAGGER = [(4, 5), (0, 5), (4, 5)]
SLIDE = [(4, 3), (5, 7), (5, 7), (5, 4), (4, 3)]
GET_UP = [(5, 7), (4, 7), (0, 2)]
FALL_DOWN = [(4, 3), (5, 13), (5, 13)]
THROWIN_READY = [(7, 6), (7, 6)]
THROWIN = [(7, 2), (7, 2), (7, 2), (7, 2), (0, 2), (0, 2)]
WIN_NORMAL = [(7, 4), (0, 4)]
LOSE_POSE = [(4, 6), (4, 6)]
LOSE_CRY = [(4, 6), (5, 10), (5, 10)]
WIN_EXTREME = [(6, 3), (7, 3), (6, 3), (7, 3), (0, 3)]
DIVE = [(4, 2), (5, 3), (5, 3), (5, 4), (5, 4)]
BIKE = [(4, 2), (6, 2), (5, 3), (5, 3), (5, 3)]
LYING = [(5, 4), (5, 4)]
INJURED = [(5, 8), (5, 8)]
TIRE = [(4, 6), (0, 6)]
WIN_FLIP = [(6, 3), (5, 3), (6, 3), (0, 3)]
WIN_JUMP = [(6, 3), (0, 3), (6, 3), (0, 3)]


def player_actions():
    groups = [
        (STAND, 5), (RUN, 5), (RUN, 5), (KICK, 5),
        (CONTROL, 5), (CONTROL, 5), (CONTROL, 5),
        (CONTROL, 5), (CONTROL, 5), (CONTROL, 5),
        (TACKLE, 5), (TACKLE, 5),
        (TURN90, 4), (TURN90, 4), (TURN90, 4),
        (TURN180, 3), (TURN180, 3), (TURN180, 3),
        (RUN, 2), (RUN, 5), (RUN, 5),
        (HEADER, 5), (STAGGER, 5), (SLIDE, 5), (KICK_STRONG, 5),
        (TURN180, 3), (KICK, 4), (KICK_STRONG, 4), (KICK, 3), (KICK_STRONG, 3),
        (GET_UP, 5), (FALL_DOWN, 5), (TURN180, 3), (RUN_FAST, 5), (STAND, 5),
        (STAND, 1), (THROWIN_READY, 2), (THROWIN, 2), (WIN_NORMAL, 2),
        (LOSE_POSE, 5), (LOSE_CRY, 2), (WIN_EXTREME, 2), (DIVE, 5), (BIKE, 2),
        (LYING, 5), (WIN_NORMAL, 1), (KICK, 5), (KICK_STRONG, 5), (INJURED, 2),
        (TIRE, 5), (WIN_FLIP, 1), (WIN_JUMP, 2),
    ]
    actions = []
    for frames, n in groups:
        actions += [frames] * n
    assert len(actions) == 202
    return actions


def keeper_actions():
    save_ground = [(1, 2), (1, 2), (5, 2), (5, 2), (5, 2)]
    up_to_stand = [(1, 3), (5, 3), (5, 2)]
    guard = [(0, 4), (1, 4)]
    jump = [(1, 1)] + [(2, 1)] * 7 + [(3, 4), (3, 4)]
    with_ball = [(5, 3)] * 4
    kick_out = [(5, 2), (5, 2), (5, 2), (0, 2), (0, 2), (0, 2), (0, 2)]
    side_down = [(1, 2), (2, 2), (2, 2), (3, 2), (3, 3), (3, 3), (3, 3)]
    actions = ([save_ground] * 5 + [up_to_stand] * 5 + [guard] * 5 + [jump] * 2
               + [with_ball] * 2 + [kick_out] * 2 + [side_down] * 4)
    assert len(actions) == 25
    return actions


def actions_block(actions):
    total = sum(len(a) for a in actions)
    out = u16(total) + u16(len(actions))
    for frames in actions:
        out += bytes(1) + u8(len(frames))
        for frame, duration in frames:
            out += struct.pack('<H', (duration << 10) | frame)
    return out


def framed(image_id, modules, frames, actions):
    out = u16(image_id) + u16(len(modules))
    for x, y, w, h in modules:
        out += u16(x) + u16(y) + u8(w) + u8(h)
    out += u16(len(frames))
    for parts in frames:
        out += bytes(2) + u8(len(parts))
        for module, flags, dx, dy in parts:
            out += u16(module) + u16(flags) + u16(dx) + u16(dy)
    return out + actions_block(actions)


def paletted(actions):
    return u16(0x15C) + actions_block(actions)


BALL_MODULES = [(0, 0, 6, 6), (0, 0, 5, 5), (0, 0, 4, 4), (0, 0, 3, 3), (0, 0, 2, 2)]
BALL_FRAMES = [[(0, 0, -3, -6)], [(1, 0, -2, -5)], [(2, 0, -2, -4)], [(3, 0, -1, -3)],
               [(4, 0, -1, -2)]]
BALL_ACTIONS = ([[(0, 1), (0, 1), (0, 1), (0, 1)]]
                + [[(k, 1)] for k in (1, 2, 3, 4)] * 2)

GOAL_MODULES = [(0, 0, 126, 84)]
GOAL_FRAMES = [[(0, 0, -49, -66)], [(0, 0, -48, -65)], [(0, 0, -76, -58)], [(0, 0, -75, -57)]]
GOAL_ACTIONS = [
    [(2, 1)],
    [(0, 1)],
    [(3, 2), (2, 2), (3, 2), (2, 2)],
    [(1, 2), (0, 2), (1, 2), (0, 2)],
]

ARROW_MODULES = [
    (0, 0, 9, 6), (0, 0, 7, 5), (0, 0, 5, 4), (0, 0, 7, 7), (0, 0, 3, 3), (0, 0, 7, 3),
    (0, 0, 6, 2), (0, 0, 4, 2), (0, 0, 7, 6), (0, 0, 6, 9), (0, 0, 5, 5), (0, 0, 8, 8),
    (0, 0, 6, 6), (0, 0, 2, 22), (0, 0, 8, 6), (0, 0, 9, 7), (0, 0, 7, 9),
]
ARROW_FRAMES = [
    [],
    [(0, 0, -4, -6)],
    [(0, 0, -4, -6)],
    [(1, 0, -3, -5)],
    [(2, 0, -2, -4)],
    [(3, 0, -3, -7)],
    [(4, 0, -1, -3)],
    [(5, 0, -3, -1)],
    [(6, 0, -3, -1)],
    [(7, 0, -2, -1)],
    [(8, 0, -3, -6)],
    [(8, 0, -3, -7)],
    [(9, 0, 0, -4)],
    [(9, 0, 1, -4)],
    [(10, 0, -2, -4)],
    [(11, 0, -4, -4)],
    [(12, 0, -3, -3)],
    [(15, 0, -4, -7)],
    [(15, 0, -4, 0)],
    [(13, 0, 0, -22), (14, 0, 2, -22)],
    [(13, 0, 0, -22), (14, 0, 2, -21)],
    [(16, 0, -7, -4)],
    [(16, 0, 0, -4)],
    [(0, 0, -4, -7)],
]
ARROW_ACTIONS = [
    [(2, 4)], [(1, 4)],
    [(3, 4)], [(3, 4)],
    [(4, 4)], [(4, 4)],
    [(5, 3), (0, 2)], [(5, 3), (0, 2)],
    [(6, 4)], [(6, 4)],
    [(7, 4)], [(8, 4)], [(9, 4)],
    [(10, 3), (11, 3)], [(12, 3), (13, 3)],
    [(14, 4)], [(14, 4)], [(14, 4)], [(14, 4)], [(14, 3), (0, 3)], [(14, 4)],
    [(16, 4)], [(15, 4)],
    [(17, 4)], [(18, 4)],
    [(23, 2), (1, 2)],
    [(19, 4), (20, 4)],
    [(21, 3), (0, 2)], [(22, 3), (0, 2)],
]

SUPPORT_MODULES = [(0, 0, 140, 20), (0, 0, 100, 14)]
SUPPORT_FRAMES = [[(1, 0, -50, -7)], [(0, 0, -70, -10)]]
SUPPORT_ACTIONS = [[(0, 2), (1, 20), (0, 2)]] * 18

SMOKE_MODULES = [(0, 0, 8, 8)]
SMOKE_FRAMES = [[(0, 0, -4, -8)]]
SMOKE_ACTIONS = [[(0, 4)]]

FLASH_MODULES = [(0, 0, 3, 3), (0, 0, 6, 6), (0, 0, 10, 10), (0, 0, 14, 14)]
FLASH_FRAMES = [[(0, 0, -1, -1)], [(1, 0, -3, -3)], [(2, 0, -5, -5)], [(3, 0, -7, -7)]]
SFX_ACTIONS = [[(1, 1), (2, 1), (3, 1), (2, 1)]] * 3
FLASHLIGHT_ACTIONS = [[(1, 1), (0, 1)]]

LIGHT_IMAGE = 0x157
ARROW_IMAGE = 0x158
SMOKE_IMAGE = 0x159
SUPPORT_IMAGE = 0x15A
GOAL_IMAGE = 0x15B
BALL_IMAGE = 0x15D


def animations():
    anims = [
        paletted(player_actions()),
        paletted(keeper_actions()),
        framed(BALL_IMAGE, BALL_MODULES, BALL_FRAMES, BALL_ACTIONS),
        framed(GOAL_IMAGE, GOAL_MODULES, GOAL_FRAMES, GOAL_ACTIONS),
        framed(ARROW_IMAGE, ARROW_MODULES, ARROW_FRAMES, ARROW_ACTIONS),
        framed(SUPPORT_IMAGE, SUPPORT_MODULES, SUPPORT_FRAMES, SUPPORT_ACTIONS),
        framed(SMOKE_IMAGE, SMOKE_MODULES, SMOKE_FRAMES, SMOKE_ACTIONS),
        framed(LIGHT_IMAGE, FLASH_MODULES, FLASH_FRAMES, SFX_ACTIONS),
        framed(LIGHT_IMAGE, FLASH_MODULES, FLASH_FRAMES, FLASHLIGHT_ACTIONS),
    ]
    return u16(len(anims)) + b''.join(bytes(2) + a for a in anims)


# ---------------------------------------------------------------- images

def rgb4444(r, g, b):
    return 0xF000 | (r << 8) | (g << 4) | b


def runs(pixel, count, bits):
    longest = 1 << (8 - bits)
    out = bytearray()
    while count > 0:
        n = min(count, longest)
        out.append(((n - 1) << bits) | pixel)
        count -= n
    return bytes(out)


def sprite_gli(sprites, pixel, palettes, ball_block):
    data = b''
    offsets = []
    for w, h, dx, dy in sprites:
        offsets.append(len(data))
        data += runs(pixel, w * h, PAL_BITS)
    out = bytes(4) + u8(PAL_BITS) + s32(len(data)) + u8(len(palettes)) + bytes(1)
    for colour in palettes:
        out += u16(rgb4444(*colour)) * 32
    out += data + u16(len(sprites))
    for w, h, dx, dy in sprites:
        out += struct.pack('>BBbb', w, h, dx, dy)
    out += b''.join(s32(o) for o in offsets)
    if ball_block:
        out += s16(-1) * len(sprites) + s16(0)
    return out


def tifo_gli():
    w, h, bits = 21, 4, 4
    data = runs(1, w * h, bits)
    return (bytes(4) + u16(w) + u16(h) + bytes(1) + u8(bits) + s32(len(data)) + bytes(1)
            + u8(2) + s32(0) + s32(-1) + data)


def write(put):
    put('332.gli', sprite_gli(PLAYER_SPRITES, PLAYER_PIXEL, PALETTE_COLOURS, False))
    put('314.gli', sprite_gli(KEEPER_SPRITES, KEEPER_PIXEL, [PALETTE_COLOURS[6]], True))
    put('311.png', png(128, 128, (88, 92, 100, 255)))
    put('goal_new.png', png(128, 88, (255, 255, 255, 130)))
    put('343.png', png(16, 16, (255, 255, 220, 255)))
    put('344.png', png(72, 32, (255, 220, 0, 255)))
    put('346.png', png(140, 20, (255, 150, 0, 255)))
    put('349.png', png(8, 8, (255, 255, 255, 255)))
    put('tifo.gli', tifo_gli())
