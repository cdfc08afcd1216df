/*
 * Abstract ReflectiveFunction that passes its arguments through, with NO_RECEIVER as the receiver.
 */
package welsara;

public abstract class TableInfoCommand extends ReflectiveFunction {

	public TableInfoCommand(int i, Class cl, String name, String desc, int index) {
		super(i, NO_RECEIVER, cl, name, desc, index);
	}

}
