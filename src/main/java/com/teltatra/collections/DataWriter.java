/*
 * Serializes arrays and nullable messages as sequences of primitive writes that a subclass
 * defines. Each array method writes an int length and then one element per entry. A null array is
 * written as length -1, so a reader can tell it apart from an empty array of length 0. writeObject
 * writes a presence flag and, only when it is true, passes this writer to the message's
 * writeHeader.
 */
package com.teltatra.collections;

public abstract class DataWriter {
	public DataWriter(){
	}
	public void writeIntArray(int[] array) {
		if ( array==null ) {
			writeInt(-1);
		} else {
			writeInt(array.length);
			for (int i = 0; i < array.length; ++i) {
				writeInt(array[i]);
			}
		}
	}
	public void writeStringArray(String[] array) {
		if ( array==null ) {
			writeInt(-1);
		} else {
			writeInt(array.length);
			for (int i = 0; i < array.length; ++i) {
				writeString(array[i]);
			}
		}
	}
	public void writeDoubleArray(double[] array) {
		if ( array==null ) {
			writeInt(-1);
		} else {
			writeInt(array.length);
			for (int i = 0; i < array.length; ++i) {
				writeDouble(array[i]);
			}
		}
	}
	public void writeFloatArray(float[] array) {
		if ( array==null ) {
			writeInt(-1);
		} else {
			writeInt(array.length);
			for (int i = 0; i < array.length; ++i) {
				writeFloat(array[i]);
			}
		}
	}
	
	public void writeObject( BaseMessage msg ){
		if( msg==null ){
			this.writeBoolean(false);
		}else{
			this.writeBoolean(true);
			msg.writeHeader(this);
		}
	}
	/**
	 * Subclasses decide how each primitive is encoded; the helpers above only fix the order of
	 * these calls.
	 */
	public abstract void writeByte(int i);
	public abstract void writeShort(short i);
	public abstract void writeInt(int i);
	public abstract void writeFloat(float i);
	public abstract void writeDouble(double i);
	public abstract void writeString(String i);
	public abstract void writeBoolean(boolean i);
}
