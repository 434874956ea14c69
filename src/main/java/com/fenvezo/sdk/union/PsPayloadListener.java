package com.fenvezo.sdk.union;

/**
 * Interface for a PS payload listener.
 */
public interface PsPayloadListener {
	/**
	 * Initializes the listener with context for parsing.
	 *
	 * @param timestampAdjuster Timestamp adjuster of the TS stream.
	 * @param extractorOutput   Output for sample metadata.
	 * @param idGenerator       ES id generator of the TS Stream.
	 */
	void init(TimestampAdjuster timestampAdjuster, Format2 extractorOutput,
			TsPayloadReader.TrackOutputDescriptor idGenerator);

	/**
	 * Called when all data belonging to a single pes packet has been received.
	 */
	void consume(ParsableByteArray data);

}
