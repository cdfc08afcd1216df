// Stand-in for the game's Text (intermediary class_2561, not served): a chat text that keeps its string.
package net.minecraft;

public interface class_2561 {
    /** [getString] */
    String method_10851();

    /** [literal] */
    static class_2561 method_43470(String text) {
        return new Literal(text);
    }

    record Literal(String text) implements class_2561 {
        @Override
        public String method_10851() {
            return text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
