/*
 * Maps each MPEG transport stream type code to a reader for that elementary stream. Most readers
 * are wrapped in a PesReader, type 134 gets a SectionReader, and unknown codes or codes switched
 * off by flag bits get null. Video readers also receive a caption reader whose formats come from
 * parseCaptionFormats. That method returns either the configured caption list or one built from
 * caption service descriptors in the stream's descriptor bytes. The flags and the configured list
 * are fixed at construction.
 */
package com.fenvezo.sdk.union;

import android.util.SparseArray;

import com.fenvezo.sdk.union.other.exoplayer2.Format;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates payload readers for transport stream elementary streams, controlled by a set of flags.
 */
  public final class PayloadReaderFactory implements TsPayloadReader.Factory {
    /**
     * Bit set read by supportsFlag. 2 drops stream types 15 and 17, 4 drops 27, 16 drops 134, and
     * 64 drops 130. 32 forces the configured caption list, and 1 and 8 are passed to H264Reader.
     */
    private final int flags;
    private final List<Format> captionFormats;

  public PayloadReaderFactory(int flags) {
    // The default caption list holds one format, with MIME type application/cea-608.
    this(flags, Collections.singletonList(Format.a(null, "application/cea-608", 0, null)));
  }
  public PayloadReaderFactory(int flags, List<Format> captionFormats) {
    this.flags = flags;
    this.captionFormats = captionFormats;
  }

  @Override
  public SparseArray<TsPayloadReader> createInitialPayloadReaders() {
    // Returns an empty array, so no reader exists until createPayloadReader is called for a stream
    // type.
    return new SparseArray<>();
  }

  @Override
  public TsPayloadReader createPayloadReader(int streamType, TsPayloadReader.EsInfo esInfo) {
    switch (streamType) {
      case 2:
        return new PesReader(new H262Reader(createCea708Reader(esInfo)));
      case 3:
      case 4:
        return new PesReader(new MpegAudioReader(esInfo.language));
      case 15:
        if (supportsFlag(2)) {
          return null;
        }
        return new PesReader(new AdtsReader(false, esInfo.language));
      // 129 and 135 share the AC-3 reader. Both 130 and 138 use DtsReader, but only 130 can be
      // switched off, by flag 64.
      case 135:
      case 129:
        return new PesReader(new Ac3Reader(esInfo.language));
      case 138:
        return new PesReader(new DtsReader(esInfo.language));
      case 21:
        return new PesReader(new Id3Reader());
      case 27:
        if (supportsFlag(4)) {
          return null;
        }
        // Flags 1 and 8 are passed through as H264Reader's two boolean arguments.
        return new PesReader(new H264Reader(createCea608Reader(esInfo), supportsFlag(1),
            supportsFlag(8)));
      case 36:
        return new PesReader(new H265Reader(createCea608Reader(esInfo)));
      case 89:
        return new PesReader(new DvbSubtitleReader(esInfo.dvbSubtitleInfos));
      case 130:
        if (supportsFlag(64)) {
          return null;
        }
        return new PesReader(new DtsReader(esInfo.language));
      case 134:
        if (supportsFlag(16)) {
          return null;
        }
        return new SectionReader(
            new SpliceInfoSectionReader());
      case 17:
        if (supportsFlag(2)) {
          return null;
        }
        return new PesReader(new LatmReader(esInfo.language));
      default:
        return null;
    }
  }
    private UserDataReader createCea708Reader(TsPayloadReader.EsInfo esInfo) {
        return new UserDataReader(parseCaptionFormats(esInfo));
    }
    private SeiReader createCea608Reader(TsPayloadReader.EsInfo esInfo) {
      return new SeiReader(parseCaptionFormats(esInfo));
    }
    /**
     * True when the bit is set in flags; every caller passes a single bit.
     */
    private boolean supportsFlag(int flag) {
      return (flags & flag) != 0;
    }

  /**
   * Each 0x86 descriptor replaces the result with a fresh list, so when several appear the last
   * one wins. With no such descriptor, or with empty descriptor bytes, the configured list is
   * returned.
   */
  private List<Format> parseCaptionFormats(TsPayloadReader.EsInfo esInfo) {
    if (supportsFlag(32)) {
      // Ignore any embedded caption information and use configured captions.
      return captionFormats;
    }

    ParsableByteArray scratchBytes = new ParsableByteArray(esInfo.descriptorBytes);
    List<Format> captionFormats = this.captionFormats;
    while (scratchBytes.bytesLeft() > 0) {
      int descriptorTag = scratchBytes.readUnsignedByte();
      int descriptorLength = scratchBytes.readUnsignedByte();
      // The next descriptor's offset is fixed before the body is read. setPosition at the end of
      // the loop then skips unread bytes and unknown tags, however much was consumed.
      int nextDescriptorOffset = scratchBytes.getPosition() + descriptorLength;
      if (descriptorTag == 0x86) {
        // The descriptor is a caption service descriptor. Read each entry in the list of caption
        // services.
        captionFormats = new ArrayList<>();
        // The low five bits give the service count, 0 to 31. A count of 0 leaves an empty list.
        int numberOfServices = scratchBytes.readUnsignedByte() & 0x1F;
        for (int i = 0; i < numberOfServices; i++) {
          String language = scratchBytes.readString(3);
          // Each service entry is six bytes: three for the language, a type byte, a byte holding
          // the easy-reader bit, and one skipped byte.
          int captionTypeByte = scratchBytes.readUnsignedByte();
          // The caption_service_descriptor allows the description of either 608 captions or 708
          // captions. Setting up a MimeType for the 608 captions by default.
          boolean isDigital708Format = ((captionTypeByte & 0x80) != 0);
          String mimeType = "application/cea-608";
          int cea608ChannelNumber = 1;
          int cea708ServiceNumber = 1;
          if (isDigital708Format) {
            // Switch the MimeType if it's 708 captions.
            mimeType = "application/cea-708";
            // The low six bits give the service number. For example, type byte 0x85 has bit 0x80
            // set and yields a 708 format with service 5, while 0x15 yields a 608 format with
            // channel 1.
            cea708ServiceNumber = captionTypeByte & 0x3F;
          }
          byte easyReaderByte = (byte) scratchBytes.readUnsignedByte();
          scratchBytes.skipBytes(1);
          List<byte[]> initializationData = null;
          if (isDigital708Format) {
            boolean easyReader = (easyReaderByte & 0x40) != 0;
            initializationData = Cea708InitializationData.buildData(easyReader);
          }

          captionFormats.add(
              Format.a(null, mimeType, null, -1, 0, language,
                  isDigital708Format ? cea708ServiceNumber : cea608ChannelNumber, null,
                  Long.MAX_VALUE, initializationData));
        }
      }
      scratchBytes.setPosition(nextDescriptorOffset);
    }

    return captionFormats;
  }

}
