package d;

import java.io.IOException;

public interface D {
    /**
     * Takes a chain and returns a P.
     */
    P a(a_2 chain);

    interface a_2 {
        /**
         * May throw IOException.
         */
        P a(L request) throws IOException;
    }
}
