/*
 * Hands out fixed-size ByteRange buffers and takes them back for reuse, with every public method
 * except getBufferSize synchronized on the pool. Optional initial segments share one backing
 * array, and later buffers each get their own array. Released buffers go onto a free stack that
 * grows as needed. trim shrinks that stack toward the byte budget set by setTargetSize, but keeps
 * the backing-array segments, since dropping them would free no memory.
 */
package com.fenvezo.sdk.union;

import java.util.Arrays;

public final class ByteArrayPool implements Allocator {

    private final byte[] backingArray;
    /**
     * A one-element array reused by release, so a single buffer can go through releaseAll without
     * a new array.
     */
    private final ByteRange[] singleSlot;
    private final boolean trimOnRelease;

    private int targetSize; // 目标总字节数
    private int allocatedCount; // 已分配数量
    private int freeCount; // 可用的数量

    private ByteRange[] freeSegments; // 可复用的空闲片段
    private final int bufferSize; // 缓冲区（字节数组）大小

    public ByteArrayPool(boolean trimOnRelease, int fragmentLength) {
        this(trimOnRelease, fragmentLength, 0);
    }

    public ByteArrayPool(boolean trimOnRelease, int fragmentLength, int initialSegmentCount) {
        Assertions.checkArgument(fragmentLength > 0);
        Assertions.checkArgument(initialSegmentCount >= 0);
        this.trimOnRelease = trimOnRelease;
        this.bufferSize = fragmentLength;
        this.freeCount = initialSegmentCount;
        // Leaves room for 100 releases beyond the initial segments before the free stack must
        // grow.
        this.freeSegments = new ByteRange[initialSegmentCount + 100];
        if (initialSegmentCount > 0) {
            // Example: 4 segments of 1024 bytes share one 4096-byte array at offsets 0, 1024, 2048
            // and 3072.
            this.backingArray = new byte[initialSegmentCount * fragmentLength];
            for (int i = 0; i < initialSegmentCount; i++) {
                this.freeSegments[i] = new ByteRange(this.backingArray, i * fragmentLength);
            }
        } else {
            this.backingArray = null;
        }
        this.singleSlot = new ByteRange[1];
    }

    /**
     * 限制分配字节大小
     */
    public synchronized void setTargetSize(int size) {
        // Trims only when the budget shrinks; raising it leaves the free stack as it is.
        boolean needsTrim = size < targetSize;
        this.targetSize = size;
        if (needsTrim)
            trim();
    }

    @Override
    public synchronized ByteRange obtain() {
        // Counts buffers handed out and not yet returned; getAllocatedSize multiplies this count
        // by bufferSize.
        allocatedCount++;
        ByteRange byteRange;
        if (freeCount > 0) {
            // Pops the top of the free stack and nulls its slot. A new array is made only when the
            // stack is empty.
            byteRange = freeSegments[--freeCount];
            freeSegments[freeCount] = null;
        } else {
            byteRange = new ByteRange(new byte[bufferSize], 0);
        }
        return byteRange;
    }

    @Override
    public int getBufferSize() {
        return bufferSize;
    }

    public synchronized int getAllocatedSize() {
        return bufferSize * allocatedCount;
    }

    public synchronized void onRelease() {
        if (trimOnRelease)
            setTargetSize(0);
    }

    @Override
    public synchronized void release(ByteRange byteRange) {
        singleSlot[0] = byteRange;
        releaseAll(singleSlot);
    }

    @Override
    public synchronized void releaseAll(ByteRange[] byteRanges) {
        // Grows the stack to double its size, or to the exact size needed if more buffers come
        // back at once. Example: with 100 slots, 95 free and 10 returned, the stack grows to 200
        // slots.
        if (freeCount + byteRanges.length >= freeSegments.length) {
            freeSegments = Arrays.copyOf(freeSegments,
                    Math.max(freeSegments.length * 2, freeCount + byteRanges.length));
        }
        for (ByteRange byteRange : byteRanges) {
            freeSegments[freeCount++] = byteRange;
        }
        allocatedCount -= byteRanges.length;
        // Wakes any thread waiting on this pool's monitor.
        notifyAll();
    }

    @Override
    public synchronized void trim() {
        // Free segments to keep are the buffers the byte budget covers minus those still handed
        // out. Example: a target of 10000 with bufferSize 4096 gives 3, so with 1 buffer out, 2
        // free segments stay.
        int requiredSegmentCount = DataSourceUtil.ceilDivide(targetSize, bufferSize);
        int targetSegmentCount = Math.max(0, requiredSegmentCount - allocatedCount);
        if (targetSegmentCount >= freeCount) {
            return; // It's already at or below the target.
        }
        if (backingArray != null) {
            // Move segments backed by the initial array to the front, others to the tail.
            int lowIndex = 0;
            int highIndex = freeCount - 1;
            // A two-pointer partition that leaves backing-array segments in [0, lowIndex) and
            // separately allocated buffers after them.
            while (lowIndex <= highIndex) {
                ByteRange low = freeSegments[lowIndex];
                if (low.bytes == backingArray) {
                    lowIndex++;
                } else {
                    ByteRange high = freeSegments[highIndex];
                    if (high.bytes != backingArray) {
                        highIndex--;
                    } else {
                        freeSegments[lowIndex] = high;
                        freeSegments[highIndex] = low;
                        lowIndex++;
                        highIndex--;
                    }
                }
            }
            // Raises the keep count to lowIndex, so only separately allocated buffers are ever
            // dropped.
            targetSegmentCount = Math.max(targetSegmentCount, lowIndex);
            if (targetSegmentCount >= freeCount) {
                return; // Already at the target after reordering.
            }
        }
        // Nulls the dropped slots so their byte arrays can be garbage collected.
        Arrays.fill(freeSegments, targetSegmentCount, freeCount, null);
        freeCount = targetSegmentCount;
    }

}
