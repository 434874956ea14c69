/*
 * Callbacks for one track's start, format, samples, payload data and end.
 */
package com.fenvezo.sdk.union;

public interface TrackListener {

    void onStart();

    void onFormat(Format2 format, TsPayloadReader.TrackOutputDescriptor trackOutput);

    void onSample(long dataPosition, int readData);

    void onData(ParsableByteArray data) throws ParserException2;

    void onEnd();

}
