/*
 * Holds a rank, label and weight for one entry, written to and read from text as
 * rank,,label,,weight. Entries sort by rank but are equal, and hash, by label alone, so two
 * entries can differ in sort order yet be equal.
 */
package com.bytedance.common.jato.lock.sp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public class SpEntry implements Comparable {
    public static ChangeQuickRedirect changeQuickRedirect;
    int rank;
    String label;
    int weight;

    @Override
    public int compareTo(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, "1890a7832d623cfeeb14c906ebe3d98d");
        if (proxy != null) {
            return (Integer)proxy.result;
        } else {
            // A non-SpEntry argument throws ClassCastException from this cast.
            SpEntry other = (SpEntry)o;
            return this.compareOrder(other);
        }
    }

    public SpEntry(int rank, String label, int weight) {
        this.rank = rank;
        this.label = label;
        this.weight = weight;
    }

    /**
     * Splits on the ,, separator: 3,,foo,,7 gives rank 3, label foo, weight 7. Null input, fewer
     * than three parts or a non-numeric rank or weight makes it return null; parts past the third
     * are ignored.
     */
    static SpEntry parse(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, (Object)null, changeQuickRedirect, true, "8a77279ba691c1b5f1321231b370a759");
        if (proxy != null) {
            return (SpEntry)proxy.result;
        } else {
            try {
                String[] parts = str.split(",,");
                return new SpEntry(Integer.parseInt(parts[0]), parts[1], Integer.parseInt(parts[2]));
            } catch (Throwable ignored) {
                return null;
            }
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0832e59169d7928c108f5b87dc281f9c");
        // Produces the form parse reads, so an entry whose label contains no ,, survives a round
        // trip.
        return proxy != null ? (String)proxy.result : this.rank + ",," + this.label + ",," + this.weight;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, "d15a1e3d58465d5a74e5c6363ba061e9");
        if (proxy != null) {
            return (Boolean)proxy.result;
        } else if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            SpEntry spEntry = (SpEntry)o;
            // Rank and weight play no part in equality.
            return Objects.equals(this.label, spEntry.label);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5b028bb2adb0e21d6920c73541f8af33");
        return proxy != null ? (Integer)proxy.result : Objects.hash(new Object[]{this.label});
    }

    public int compareOrder(SpEntry other) {
        // Rank difference: rank 5 against rank 2 gives 3, so lower ranks sort first.
        return this.rank - other.rank;
    }
}
