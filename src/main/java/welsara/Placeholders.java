package welsara;

public class Placeholders {
     public static String text = "";
}
