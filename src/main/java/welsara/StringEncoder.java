package welsara;

public class StringEncoder {
    public static String encode(String message, TextMode mode) {
        CipherEngine codec = CipherEngine.forMode(mode);
        return codec.apply(CharsetCodec.toBytes(message));
    }
}
