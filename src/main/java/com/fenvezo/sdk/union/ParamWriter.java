/*
 * Declares operations keyed by an int parameter id: reading ints and booleans, setting long,
 * double, string and long-range values, resetting a parameter, and reading a sized block from an
 * ExtractorInput. Most setters can throw ParserException2, and readInto can also fail in many
 * input-related ways.
 */
package com.fenvezo.sdk.union;

import java.io.EOFException;

interface ParamWriter {

    int getInt(int param);

    boolean getBoolean(int param);

    void setLong(int param, long value) throws ParserException2;

    void setDouble(int param, double value);

    void setString(int param, String value) throws ParserException2;

    void setLongRange(int param, long min, long max) throws ParserException2;

    void reset(int param) throws ParserException2;

    void readInto(int size, int length, ExtractorInput param) throws InputErrors.InputException, DataReader.DataReadException, SeekHelper.SeekException, StreamInput.EndOfStreamException, TypeChecker.UnsupportedTypeException, ParserException2, EOFException, InterruptedException;

}
