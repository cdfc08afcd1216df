package welsara;

public class TextSplitter {

    public static ByteChunk[] splitArgs(CharSequence exitCode) {
        return SettingsData.split(exitCode.toString());
    }
}
