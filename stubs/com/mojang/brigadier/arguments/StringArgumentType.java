// Stand-in for brigadier's StringArgumentType (not served): only the greedy kind, the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;

public final class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType();
    }

    @Override
    public String parse(StringReader reader) {
        String text = reader.getRemaining();
        reader.setCursor(reader.getTotalLength());
        return text;
    }
}
