package e1;

import okhttp3.Protocol;

/**
 * Stand-in under a shrunk name: okhttp's Protocol, handing on to okhttp3.Protocol.
 */
public enum b0_2 {
    HTTP_1_1(Protocol.HTTP_1_1);

    final Protocol protocol;

    b0_2(Protocol protocol) {
        this.protocol = protocol;
    }
}
