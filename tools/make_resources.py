#!/usr/bin/env python3
"""Writes the placeholder resources the game loads into src/main/resources (see the README):
blank one-colour PNG images, silent MIDI tracks, and the plainest data files and levels that every index
the code reads needs. Run from the project root: python3 tools/make_resources.py"""
import struct, zlib, os

OUT = 'src/main/resources/'


def png(name, w, h, rgb):
    row = b'\0' + bytes(rgb + (255,)) * w
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
    data += chunk(b'IDAT', zlib.compress(row * h)) + chunk(b'IEND', b'')
    open(OUT + name, 'wb').write(data)


def midi(name):
    track = b'\x00\xff\x51\x03\x07\xa1\x20' + b'\x83\x00\xff\x2f\x00'   # tempo, a 384-tick rest, end
    open(OUT + name + '.mid', 'wb').write(b'MThd' + struct.pack('>IHHH', 6, 0, 1, 96) +
                                          b'MTrk' + struct.pack('>I', len(track)) + track)


def s8(*v):
    return bytes(x & 255 for x in v)


def blk(b):
    return struct.pack('>H', len(b)) + b


def arr(rows):
    return bytes([len(rows)]) + b''.join(bytes([len(r)]) + r for r in rows)


def data(name, payload):
    open(OUT + name, 'wb').write(blk(payload))


def level(stage, w, h, cells, events, limit, tiles={}):
    col, tile = bytearray(w * h), bytearray(w * h)
    for (r, c), v in cells.items():
        col[r * w + c] = v
    for (r, c), v in tiles.items():
        tile[r * w + c] = v
    data('%dm' % stage, bytes(tile))
    data('h%d' % stage, struct.pack('>HH', w, h) + bytes(col))
    words = [x for e in events for x in e]
    data('e%d' % stage, s8(limit) + struct.pack('>H', len(words)) + struct.pack('>%dh' % len(words), *words))


def main():
    os.makedirs(OUT, exist_ok=True)
    grey, white = (128, 128, 128), (255, 255, 255)
    for name, w, h, rgb in [('move', 120, 40, (200, 0, 0)), ('sp', 120, 40, (0, 0, 200)), ('l0', 120, 20, grey),
                            ('l1', 120, 20, grey), ('l2', 120, 20, grey), ('l3', 120, 20, grey),
                            ('ef', 128, 32, (255, 255, 0)), ('bu', 64, 32, (255, 128, 0)),
                            ('t1', 193, 49, (200, 0, 0)), ('f1', 192, 39, white), ('f2', 88, 8, white),
                            ('t2', 109, 211, (0, 128, 0)), ('t3', 109, 211, (0, 128, 0)),
                            ('t4', 109, 211, (0, 128, 0)), ('t5', 109, 211, (0, 128, 0)),
                            ('help1.png', 200, 200, (0, 0, 128)), ('help2.png', 200, 200, (0, 64, 128)),
                            ('m1', 256, 192, (0, 0, 64)), ('m2', 256, 16, (0, 48, 0)), ('m3', 256, 16, (0, 32, 64)),
                            ('m4', 256, 16, (48, 32, 0)), ('me', 304, 64, (64, 0, 0)),
                            ('s1', 64, 64, (255, 0, 0)), ('s2', 64, 64, (255, 0, 0)), ('s3', 64, 64, (255, 0, 0)),
                            ('s4', 64, 64, (255, 0, 0)), ('p_', 64, 64, (0, 255, 255)),
                            ('pl', 64, 64, (0, 255, 255)), ('en', 64, 64, (255, 0, 255)),
                            ('s1e', 64, 64, grey), ('s2e', 64, 80, grey), ('s3e', 152, 64, grey),
                            ('s4e', 80, 32, grey), ('s3b_', 64, 64, (255, 0, 128)), ('s4e_', 80, 32, grey),
                            ('s1b', 128, 128, (255, 0, 128)), ('s2b', 128, 128, (255, 0, 128)),
                            ('s3b', 240, 144, (255, 0, 128)), ('s4b', 128, 128, (255, 0, 128))]:
        png(name, w, h, rgb)
    for name in ['bgm1_1', 'bgm2_1', 'bgm3_2', 'bgm4_2', 'bgm1_2', 'bgm2_2', 'boss1_2', 'boss2_2', 'bgm3_2_2',
                 'boss1_1', 'boss2_1', 'bgm3_2_1', 'win_1', 'over_1', 'pause_1', 'win_2']:
        midi(name)

    part16 = s8(0, 0, 16, 16)
    # effects and items: parts, 39 frames, 5 explosion animations
    data('eff', blk(part16) + arr([s8(0, -8, -8)] * 39) + arr([bytes(6)] * 5))
    # enemy shots and explosions 66..73
    data('eb', blk(s8(0, 0, 8, 8)) + arr([s8(0, -4, -4)]) + arr([bytes(4)] * 8))
    # enemies 1..23: one 16x32 part, one frame, 12 animation steps each
    data('e', blk(s8(0, 0, 16, 32)) + arr([s8(0, -8, -32)]) + arr([bytes(12)] * 23))
    # player shot boxes, player frame table (back, front, top, muzzle dx, dy), and one row per entity type:
    # health, box (state <= 0), box (state > 0), score, muzzle offsets
    rows = []
    # 49 (the stage-2 base) has -1: shots pass it (checkHit skips health <= 0) and it is not made to die (== 0);
    # its end is started by the death of its part 50. 54 (a stage-4 ceiling block) falls once hit, before it dies.
    # 56 (the stage-4 core) dies through its nine pods
    for t in range(1, 101):
        health = {46: 20, 47: 3, 49: -1, 50: 10, 52: 20, 53: 20, 54: 2, 56: 100}.get(t, 0 if t >= 96 else 1)
        box = s8(-24, 24, -24, 24) if t in (46, 49, 50, 52, 53, 56) else s8(-8, 8, -32, 0)
        if 86 <= t <= 92 or t == 54:
            box = s8(-8, 8, -8, 8)
        box0 = s8(80, 127, 32, 80) if t == 53 else box   # ship 53: its core, drawn 64x48 at (x+80, y+32)
        rows.append(s8(health) + box0 + box + s8(0, 100) + bytes(26))
    data('i', blk(s8(-3, 3, -3, 3) * 45) + blk(s8(6, 6, -28, 12, -20) * 36) + arr(rows))
    # player: 40 parts of 16x32, 36 frames, 21 actions of 12 steps (frame id = action)
    data('p', blk(s8(0, 0, 16, 32) * 40) + arr([s8(0, -8, -32)] * 36) + arr([bytes([a] * 12) for a in range(21)]))
    for n in range(1, 5):
        data('b%d' % n, blk(s8(0, 0, 32, 32) * 42) + arr([s8(16, 16, 0)] * 11))
    for n in (1, 3):
        data('ex%d' % n, blk(part16) + arr([s8(0, 0, 0)] * 9))

    x = 0x4000
    # stage 1: floor on row 44, platforms every 3 rows up the last 15 columns to the boss at the top; the intro
    # flashes tiles 182 (rows 18, 19), drawn from /me
    cells = dict(((44, c), 0x55) for c in range(210))
    cells.update(((r, c), 0xF0) for r in range(41, 10, -3) for c in range(195, 210))
    level(1, 210, 45, cells, [(x | 360, 87 | 12 << 8, 340, 684), (x | 480, 1 | 12 << 8, 480, 704), (240, 46, 3136, 100),
                              (x | 3120, 101, 3360, 0)], 3,
          dict(((r, c), 182) for r in (18, 19) for c in range(10)))
    # stage 2, top-down: open ground, the gate 48 walls (rows 25..27, columns 6..9), the exit (collision 2) at row 1,
    # column 9. The boss 49 comes after the gate switches on (scrollY 592): both take slot 0
    cells = dict(((r, c), 0x55) for r in range(25, 28) for c in range(6, 10))
    cells[(1, 9)] = 0xAA
    level(2, 15, 186, cells, [(2800, 8 | 18 << 8, 120, 2640), (640, 48, 128, 448), (560, 49, 120, 280),
                              (520, 108, 0, 376)], 3)
    # stage 3: solid ground on rows 11..14, water (collision 2) on row 11 at columns 12..23 and in the arena 299..313
    cells = dict(((r, c), 0x55) for r in range(11, 15) for c in range(314))
    cells.update(((11, c), 0xAA) for c in list(range(12, 24)) + list(range(299, 314)))
    level(3, 314, 15, cells,
          [(x | 480, 1 | 12 << 8, 480, 176), (x | 3840, 52 | 12 << 8, 3832, 152), (x | 5024, 53, 4792, 80),
           (x | 5024, 108, 0, 200)], 3)
    # stage 4: floor on row 180, platforms every 3 rows up columns 49..63 to row 93, the ceiling (blocks 117) on
    # row 168, columns 51..60, the lift (118) from y 1552 up to the arena, the boss floor on row 12
    cells = dict(((180, c), 0x55) for c in range(64))
    cells.update(((r, c), 0xF0) for r in range(177, 92, -3) for c in range(49, 64))
    cells.update(((168, c), 0x55) for c in range(51, 61))
    cells.update(((12, c), 0x0F) for c in range(49, 64))
    level(4, 64, 181, cells, [(x | 480, 1 | 12 << 8, 480, 2880), (240, 56, 1008, 64), (x | 1024, 117, 824, 2696),
                              (x | 1024, 108, 1024, 0), (1792, 118, 1016, 240), (240, 108, 0, 240)], 2)


if __name__ == '__main__':
    main()
