package welsara;

public class DriverFactory {
    static final Driver createDriver() {
        if ("".equals(System.getProperty("os.name"))) {
            return new DefaultDriver();
        }
        return new SystemTimeSource();
    }
}
