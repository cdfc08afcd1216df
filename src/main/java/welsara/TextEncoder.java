package welsara;

import kotlin.jvm.functions.Function1;

final class TextEncoder implements Function1 {
	public static final TextEncoder INSTANCE;
    private static String[] strings; static { initStrings(); INSTANCE = new TextEncoder(); }
	  public final String encode(EntryTable state) {
		    String input = MessageTemplate.unwrap(strings[ 0 ] + state);
		    return MessageTemplate.appendSchema(input, strings[ 1 ]);
		  }

	@Override
	public Object invoke(Object o) {
		return MessageTemplate.of(this.encode((EntryTable) o));
	}
	
    private static final void initStrings() {
    	strings = new String[] {
    		// do not modify the order, make sure to keep them indexed since they are accessed as numbers.
    			StringDecoder.decode("", 368046742), //0
    			StringDecoder.decode("", 349130697), //1
    	};
    }

}
