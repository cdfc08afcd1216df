package welsara;

class PluginStrings {

    private static String[] strings;
    static { initStrings(); }

    private static final void initStrings() {
    	strings = new String[] {
    			// do not modify the order, make sure to keep them indexed since they are accessed as numbers.
    			StringDecoder.decode("", 55770512), //0
    	};
    }
    
}
