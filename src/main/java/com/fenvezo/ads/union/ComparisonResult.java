/*
 * Chains comparisons in which the first unequal pair decides the result. A chain starts from
 * start(), which is EQUAL_RESULT. That object compares each pair and, through fromSign, moves to
 * LESS_RESULT, GREATER_RESULT or stays equal. Both fixed results ignore every later comparison and
 * return themselves. For example,
 * start().compareInts(1,1).compareInts(2,5).compareInts(9,0).getResult() goes from equal to less
 * at (2,5), skips (9,0), and yields -1.
 */
package com.fenvezo.ads.union;

import com.google.common.primitives.Ints;
import com.google.common.primitives.Longs;

public abstract class ComparisonResult {
    public static final ComparisonResult LESS_RESULT = new FixedComparisonResult(-1);
    public static final ComparisonResult GREATER_RESULT = new FixedComparisonResult(1);
    public static final ComparisonResult EQUAL_RESULT = new ComparisonResult() {
        // Calls left.compareTo, so a null left argument throws NullPointerException.
        public ComparisonResult compareObjects(Comparable left, Comparable right) {
            return this.fromSign(left.compareTo(right));
        }

        public ComparisonResult compareInts(int left, int right) {
            return this.fromSign(Ints.compare(left, right));
        }

        public ComparisonResult compareLongs(long left, long right) {
            return this.fromSign(Longs.compare(left, right));
        }

        public int getResult() {
            return 0;
        }

        // Only the equal state maps a sign to a state. A negative sign gives less, a positive sign
        // gives greater, and zero keeps equal.
        public ComparisonResult fromSign(int result) {
            return result < 0 ? less() : (result > 0 ? greater() : equal());
        }
    };

    public static ComparisonResult less() {
        return LESS_RESULT;
    }

    public static ComparisonResult greater() {
        return GREATER_RESULT;
    }

    public static ComparisonResult equal() {
        return EQUAL_RESULT;
    }

    public static ComparisonResult start() {
        return EQUAL_RESULT;
    }

    public ComparisonResult() {
    }

    public abstract ComparisonResult compareInts(int left, int right);

    public abstract ComparisonResult compareLongs(long left, long right);

    public abstract ComparisonResult compareObjects(Comparable left, Comparable right);

    public abstract int getResult();

    /**
     * Terminal state once a comparison has differed. Every compare method returns this object, so
     * getResult stays at the stored -1 or 1.
     */
    public static final class FixedComparisonResult extends ComparisonResult {
        public final int value;

        public FixedComparisonResult(int value) {
            this.value = value;
        }

        public ComparisonResult compareInts(int left, int right) {
            return this;
        }

        public ComparisonResult compareLongs(long left, long right) {
            return this;
        }

        public ComparisonResult compareObjects(Comparable left, Comparable right) {
            return this;
        }

        public int getResult() {
            return this.value;
        }
    }
}
