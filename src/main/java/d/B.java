package d;

/**
 * Lookup table mapping C.a_2.a_3 constants to switch case numbers.
 */
public class B {
    /**
     * One slot per a_3 constant. Constants that cannot be found are skipped through the catch, and
     * their slots stay 0.
     */
    public static final int[] $SwitchMap$d$C$a_2$a_3 = new int[C.a_2.a_3.values().length];

    static {
        try {
            $SwitchMap$d$C$a_2$a_3[C.a_2.a_3.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$d$C$a_2$a_3[C.a_2.a_3.INVALID_HOST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$d$C$a_2$a_3[C.a_2.a_3.UNSUPPORTED_SCHEME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$d$C$a_2$a_3[C.a_2.a_3.MISSING_SCHEME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$d$C$a_2$a_3[C.a_2.a_3.INVALID_PORT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
