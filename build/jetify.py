#!/usr/bin/env python3
"""Points classes of old AARs that still name the support library's appcompat at androidx appcompat, as
Jetifier does: rewrites the class files' constant pool strings in place. Usage: jetify.py <classes dir>"""
import os, struct, sys

MAP = [(b"android/support/v7/app/", b"androidx/appcompat/app/"),
       (b"android/support/v7/view/", b"androidx/appcompat/view/")]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    out, pos = bytearray(data[:10]), 10
    count, i = struct.unpack(">H", data[8:10])[0], 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in MAP:
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + SIZES[tag]]
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


for root, _, files in os.walk(sys.argv[1]):
    for name in files:
        path = os.path.join(root, name)
        with open(path, "rb") as f:
            data = f.read()
        if name.endswith(".class") and any(old in data for old, _ in MAP):
            with open(path, "wb") as f:
                f.write(jetify(data))
