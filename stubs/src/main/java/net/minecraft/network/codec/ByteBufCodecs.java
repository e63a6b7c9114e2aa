// Stand-in for Minecraft's net.minecraft.network.codec.ByteBufCodecs: stream codecs for primitive values.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.of((buffer, value) -> buffer.writeByte(value), ByteBuf::readByte);
    StreamCodec<ByteBuf, Short> SHORT = StreamCodec.of((buffer, value) -> buffer.writeShort(value), ByteBuf::readShort);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(ByteBufCodecs::writeVarLong, ByteBufCodecs::readVarLong);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(ByteBufCodecs::writeUtf, ByteBufCodecs::readUtf);

    // VarInt: 7 bits per byte, low bits first, high bit set while more bytes follow. Negative ints
    // take all 5 bytes, since the sign bit is carried as an unsigned value.
    private static void writeVarInt(ByteBuf buffer, int value) {
        while ((value & ~0x7F) != 0) {
            buffer.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buffer.writeByte(value);
    }

    private static int readVarInt(ByteBuf buffer) {
        int result = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte next = buffer.readByte();
            result |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return result;
            }
        }
        // A sixth byte would overflow an int, so the stream is corrupt.
        throw new RuntimeException("VarInt too big");
    }

    // VarLong: the same scheme over 64 bits, so at most 10 bytes.
    private static void writeVarLong(ByteBuf buffer, long value) {
        while ((value & ~0x7FL) != 0) {
            buffer.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buffer.writeByte((int) value);
    }

    private static long readVarLong(ByteBuf buffer) {
        long result = 0;
        for (int shift = 0; shift < 70; shift += 7) {
            byte next = buffer.readByte();
            result |= (long) (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return result;
            }
        }
        throw new RuntimeException("VarLong too big");
    }

    // Strings: VarInt count of UTF-8 bytes, then the bytes. The game's limit is 32767 chars, which
    // is at most 3 bytes each in UTF-8, so longer byte counts are refused before reading.
    private static void writeUtf(ByteBuf buffer, String value) {
        if (value.length() > 32767) {
            throw new RuntimeException("String too big (was " + value.length() + " characters, max 32767)");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buffer, bytes.length);
        buffer.writeBytes(bytes);
    }

    private static String readUtf(ByteBuf buffer) {
        int byteLength = readVarInt(buffer);
        if (byteLength < 0 || byteLength > 32767 * 3) {
            throw new RuntimeException("Bad encoded string length " + byteLength + " (max " + 32767 * 3 + ")");
        }
        if (byteLength > buffer.readableBytes()) {
            throw new RuntimeException("Not enough bytes in buffer, expected " + byteLength + ", but got " + buffer.readableBytes());
        }
        byte[] bytes = new byte[byteLength];
        buffer.readBytes(bytes);
        String value = new String(bytes, StandardCharsets.UTF_8);
        if (value.length() > 32767) {
            throw new RuntimeException("The received string is longer than maximum allowed (" + value.length() + " > 32767)");
        }
        return value;
    }
}
