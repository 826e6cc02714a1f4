/*
 * Sorted-array search and an in-place ascending sort for int arrays; binaryFind expects input
 * already ordered, such as an array passed through selectionSort first.
 */
package talmetro.utils.javaUtils;

public class ArrayUtils {

    /**
     * Requires target sorted ascending; empty input throws. Returns key's index, or -1 when it is
     * absent.
     */
    public static int binaryFind(int[] target, int key) {
        if (target.length == 0) throw new IllegalArgumentException("Target Array is null with system message is" + (new Throwable().getMessage()));

        int low = 0;
        int high = target.length - 1;
        while (high >= low) {
            // Unsigned shift halves the sum correctly even when low + high exceeds
            // Integer.MAX_VALUE.
            int mid = (low + high) >>> 1;
            if (key > target[mid]) {
                low = mid + 1;
            } else if (key == target[mid]) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return -1;
    }
    public static int[] selectionSort(int[] target)
    {
        // Sorts in place and returns the same array; after pass time, positions 0..time hold the
        // smallest values in order.
        for( int time = 0; time<target.length-1;time++)
        {
            int curMin = target[time];
            for( int position = time+1; position<target.length; position++)
            {
                if(curMin >= target[position])
                {
                    curMin = target[position];
                    int curMinIdx = position;

                    if(curMinIdx != time)
                    {
                        int swapItem = target[time];
                        // Swapping at once keeps target[time] equal to curMin, e.g. [3,1,2]
                        // becomes [1,3,2] and then [1,2,3].
                        target[time] = curMin;
                        target[curMinIdx] = swapItem;
                    }
                }
            }
        }
        return target;
    }


}
