/*
 * Matches an integer against a rule made of a numeric operation code and a list of integer
 * operands. The static block maps each Operation's numeric value to its constant, so the
 * constructor can turn a raw code into an Operation and copy the operand list. matchRule then
 * switches on that operation and compares the value against the stored operands.
 */
package com.bytedance.frameworks.baselib.cls.config.sample;

import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperationValueRule {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = OperationValueRule.class.getSimpleName();

    /**
     * Filled once in the static block, keyed by each constant's getValue code, so for example code
     * 4 looks up GREATER_AND_LESS.
     */
    private static final Map<Integer, Operation> sIntegerOperationMap;

    static {
        sIntegerOperationMap = new HashMap<>();
        for (Operation operation : EnumSet.allOf(Operation.class)) {
            sIntegerOperationMap.put(operation.getValue(), operation);
        }
    }

    /**
     * The int in each constant is the code the constructor looks up; codes must stay distinct,
     * because the map keeps only the last constant put under a duplicate key.
     */
    public enum Operation {
        EQUAL(0),
        NOT_EQUAL(1),
        GREATER_EQUAL(2),
        LESS_EQUAL(3),
        GREATER_AND_LESS(4),
        IN(5),
        NOT_IN(6);

        public static ChangeQuickRedirect changeQuickRedirect;

        private final int mValue;
        Operation(final int value) {mValue = value;}

        public int getValue() {return mValue;}
    }

    private final Operation mOperation;
    /**
     * Operands are copied into this list at construction, so later changes to the caller's list do
     * not change how this rule matches.
     */
    private final List<Integer> mValueList = new ArrayList<>();

    OperationValueRule(int operation, List<Integer> valueList) {
        mOperation = sIntegerOperationMap.get(operation);
        mValueList.addAll(valueList);
    }

    public boolean matchRule(int value) {
        // When PatchProxy returns a result, that boxed Boolean becomes the answer and the switch
        // below is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(value)}, this, changeQuickRedirect, false, "e951b63a2cb83a725f149f72e34186fb");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        // The single-operand cases read only index 0 and ignore any further elements, while
        // GREATER_AND_LESS reads indexes 0 and 1.
        switch (mOperation) {
            case EQUAL:
                return value == mValueList.get(0);
            case NOT_EQUAL:
                return value != mValueList.get(0);
            case GREATER_EQUAL:
                return value >= mValueList.get(0);
            case LESS_EQUAL:
                return value <= mValueList.get(0);
            case GREATER_AND_LESS:
                // Both bounds are inclusive: with operands [10, 20], a value of 20 matches and 21
                // does not.
                return value >= mValueList.get(0) && value <= mValueList.get(1);
            case IN:
                // Each Integer is unboxed for the comparison, so equal numbers match by value;
                // with an empty list IN returns false and NOT_IN returns true.
                for (Integer integer : mValueList) {
                    if (value == integer) {
                        return true;
                    }
                }
                return false;
            case NOT_IN:
                for (Integer integer : mValueList) {
                    if (value == integer) {
                        return false;
                    }
                }
                return true;
            default:
                Logger.e(TAG, "invalid operation");
                return false;
        }
    }
}
