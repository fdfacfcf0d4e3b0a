/*
 * Pairs a scene's strategy with its probe targets as filled by deserialization; config may be
 * null.
 */
package gsdk.impl.geas.DEFAULT;

import java.util.Collections;
import java.util.List;

/** A scene's strategy and the targets it probes. */
public class StrategyData {
    private StrategyConfig config;
    private List<SendTarget> targets;

    public StrategyConfig config() { return config; }

    /**
     * Never null: an absent list becomes an empty one.
     */
    public List<SendTarget> targets() { return targets == null ? Collections.emptyList() : targets; }

    @Override
    public String toString() {
        return "StrategyData{config=" + config + ", targets=" + targets() + "}";
    }
}
