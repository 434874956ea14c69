/*
 * Reformats PCM audio to 16-bit samples as an AudioProcessor. configure stores the input format
 * and rejects other encodings. queueInput rewrites each input buffer into a reused direct buffer,
 * and getOutput hands that buffer out once before reverting to EMPTY_BUFFER. configure must come
 * before queueInput, since queueInput branches on the stored encoding and throws for any other.
 * flush clears pending output and the end flag, and reset also forgets the format.
 */
package com.fenvezo.sdk.union;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// Converts 8-, 24- and 32-bit PCM input to 16-bit PCM (encoding 2).
final class PcmResampler implements AudioProcessor
{

    private ByteBuffer buffer;
    private ByteBuffer outputBuffer;
    private boolean inputEnded;
    private int inputSampleRate;
    private int inputChannelCount;
    private int inputEncoding;

    public PcmResampler()
    {
        inputSampleRate = -1;
        inputChannelCount = -1;
        inputEncoding = 0;
        buffer = EMPTY_BUFFER;
        outputBuffer = EMPTY_BUFFER;
    }

    @Override
    public boolean configure(int sampleRate, int channelCount, int encoding)
            throws UnhandledFormatException
    {
        // 16-bit input (2) passes here but leaves isActive false, so no conversion takes place.
        if (encoding != 3 && encoding != 2 && encoding != Integer.MIN_VALUE && encoding != 1073741824)
        {
            throw new UnhandledFormatException(sampleRate, channelCount, encoding);
        }
        if (inputSampleRate == sampleRate && inputChannelCount == channelCount && inputEncoding == encoding)
        {
            return false;
        }
        inputSampleRate = sampleRate;
        inputChannelCount = channelCount;
        inputEncoding = encoding;
        return true;
    }

    @Override
    public boolean isActive()
    {
        return inputEncoding != 0 && inputEncoding != 2;
    }

    @Override
    public int getOutputChannelCount()
    {
        return inputChannelCount;
    }

    @Override
    public int getOutputSampleRate()
    {
        return inputSampleRate;
    }

    @Override
    public int getOutputEncoding()
    {
        return 2;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer)
    {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int size = limit - position;

        int resampledSize;
        switch (inputEncoding)
        {
            case Integer.MIN_VALUE: // 3 bytes per sample
                // Each 3-byte sample becomes 2 bytes: 300 input bytes are 100 samples, which give
                // 200 output bytes.
                resampledSize = (size / 3) * 2;
                break;
            case 3: // 1 byte per sample
                resampledSize = size * 2;
                break;
            case 1073741824: // 4 bytes per sample
                resampledSize = size / 2;
                break;
            default:
                throw new IllegalStateException();
        }

        // The direct buffer is reused across calls and only ever grown, so its capacity follows
        // the largest converted size seen so far.
        if (buffer.capacity() < resampledSize)
        {
            buffer = ByteBuffer.allocateDirect(resampledSize).order(ByteOrder.nativeOrder());
        }
        else
        {
            ((Buffer) buffer).clear();
        }

        // Resample the little endian input and update the input/output buffers.
        switch (inputEncoding)
        {
            case Integer.MIN_VALUE:
                for (int i = position; i < limit; i += 3)
                {
                    // Only the two most significant bytes of each little-endian sample are kept
                    // and the low byte is dropped: bytes 0x11 0x22 0x33 become 0x22 0x33.
                    buffer.put(inputBuffer.get(i + 1));
                    buffer.put(inputBuffer.get(i + 2));
                }
                break;
            case 1073741824:
                for (int i = position; i < limit; i += 4)
                {
                    buffer.put(inputBuffer.get(i + 2));
                    buffer.put(inputBuffer.get(i + 3));
                }
                break;
            case 3:
                for (int i = position; i < limit; ++i)
                {
                    buffer.put((byte) 0);
                    // Unsigned 8-bit samples are shifted by 128 into the signed high byte, with a
                    // zero low byte: 0xFF becomes 0x00 0x7F, i.e. 127.
                    buffer.put((byte) ((inputBuffer.get(i) & 0xFF) - 128));
                }
                break;
            default:
                throw new IllegalStateException();
        }
        ((Buffer) inputBuffer).position(inputBuffer.limit());
        ((Buffer) buffer).flip();
        // The output shares the reused buffer, so it must be drained through getOutput before the
        // next queueInput overwrites it.
        outputBuffer = buffer;
    }

    @Override
    public void queueEndOfStream()
    {
        inputEnded = true;
    }

    @Override
    public ByteBuffer getOutput()
    {
        ByteBuffer outputBuffer = this.outputBuffer;
        this.outputBuffer = EMPTY_BUFFER;
        return outputBuffer;
    }

    @Override
    public boolean isEnded()
    {
        // Ends only once end of stream has been queued and the last output has been taken by
        // getOutput.
        return inputEnded && outputBuffer == EMPTY_BUFFER;
    }

    @Override
    public void flush()
    {
        outputBuffer = EMPTY_BUFFER;
        inputEnded = false;
    }

    @Override
    public void reset()
    {
        flush();
        inputSampleRate = -1;
        inputChannelCount = -1;
        inputEncoding = 0;
        buffer = EMPTY_BUFFER;
    }
}
