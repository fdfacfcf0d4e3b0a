package gsdk.impl.geas.DEFAULT;

/** One UDP address a session probes. */
public class SendTarget {
    private String host;
    private int port;

    public String host() { return host; }

    public int port() { return port; }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
