/*
 * Sprite description that SpriteManager.loadSprite copies into a runtime Sprite. writeHeader emits
 * a fixed header int, then the field count, then each non-zero field as a short key followed by
 * its value. readField maps each key back to its field and passes unknown keys to BaseMessage.
 * countFields must skip exactly the fields writeFields skips, because the count is written before
 * the pairs. create returns an instance zeroed by reset.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.MathUtil;

public class SpriteData extends BaseMessage {

    public int id;

    public int width;
    public int height;
    public int texX;
    public int texY;
    public int texW;
    public int texH;
    public int textureId;
    public int frameX;
    public int frameY;
    public int depth;
    public float scale;

    public float offsetX;
    public float offsetY;
    public boolean flipped;

    public int defaultFlags = -47863478;

    /**
     * The count is written ahead of the pairs, so countFields and writeFields must read the same
     * state. Changing a field between the two calls would misstate how many pairs follow.
     */
    @Override
    public void writeHeader(DataWriter output) {
        output.writeInt(-305403023);
        output.writeInt(countFields());
        writeFields(output);
    }

    @Override
    public void writeFields(DataWriter output) {
        // Base fields come first. Adding a field here needs a matching key case in readField and a
        // matching test in countFields. Floats equal to -0.0f compare equal to 0 and are skipped.
        super.writeFields(output);
        // Only non-default fields are written, each behind its key
        if (this.id != 0) {
            output.writeShort((short)0x72E9);
            output.writeByte(this.id);
        }
        if (this.width != 0) {
            output.writeShort((short)0x27F0);
            output.writeInt(this.width);
        }
        if (this.height != 0) {
            output.writeShort((short)0x12D8);
            output.writeInt(this.height);
        }
        if (this.offsetX != 0) {
            output.writeShort((short)0x059B);
            output.writeFloat(this.offsetX);
        }
        if (this.offsetY != 0) {
            output.writeShort((short)0x420A);
            output.writeFloat(this.offsetY);
        }
        if (this.texX != 0) {
            output.writeShort((short)0x294C);
            output.writeInt(this.texX);
        }
        if (this.texY != 0) {
            output.writeShort((short)0x6EDD);
            output.writeInt(this.texY);
        }
        if (this.frameX != 0) {
            output.writeShort((short)0xA0A2);
            output.writeInt(this.frameX);
        }
        if (this.frameY != 0) {
            output.writeShort((short)0xE733);
            output.writeInt(this.frameY);
        }
        if (this.texW != 0) {
            output.writeShort((short)0xD1B6);
            output.writeInt(this.texW);
        }
        if (this.texH != 0) {
            output.writeShort((short)0xA1D9);
            output.writeInt(this.texH);
        }
        if (this.textureId != 0) {
            output.writeShort((short)0xF4AC);
            output.writeByte(this.textureId);
        }
        if (this.flipped) {
            output.writeShort((short)0x15C7);
            output.writeBoolean(this.flipped);
        }
        if (this.depth != 0) {
            output.writeShort((short)0x2AAD);
            output.writeInt(this.depth);
        }
        if (this.scale != 0) {
            output.writeShort((short)0x074F);
            output.writeFloat(this.scale);
        }
    }

    @Override
    public void readField(ValueReader input, short key) {
        // Each key selects one field and the reader call for its value. Keys not listed fall to
        // BaseMessage, so a base key must not reuse any key listed here.
        switch (key){

            case  (short)0x72E9 :
                this.id = input.readVarInt();
                break;
            case  (short)0x27F0 :
                this.width = input.readInt();
                break;
            case  (short)0x12D8 :
                this.height = input.readInt();
                break;
            case (short)0x059B:
                this.offsetX = input.readFloat();
                break;
            case (short)0x420A:
                this.offsetY = input.readFloat();
                break;
            case  (short)0x294C :
                this.texX = input.readInt();
                break;
            case  (short)0x6EDD :
                this.texY = input.readInt();
                break;
            case  (short)0xA0A2 :
                this.frameX = input.readInt();
                break;
            case  (short)0xE733 :
                this.frameY = input.readInt();
                break;
            case  (short)0xD1B6 :
                this.texW = input.readInt();
                break;
            case (short)0xA1D9:
                this.texH = input.readInt();
                break;
            case  (short)0xF4AC :
                this.textureId = input.readVarInt();
                break;
            case  (short)0x15C7 :
                this.flipped = input.readBoolean();
                break;
            case  (short)0x2AAD :
                this.depth = input.readInt();
                break;
            case  (short)0x074F :
                this.scale = input.readFloat();
                break;
            default:
                super.readField(input, key);
        }
    }

    @Override
    public int countFields() {
        // Mirrors writeFields test by test. For example, a sprite with only width 32 and flipped
        // set counts the base total plus 2.
        int ret = super.countFields();
        if (this.id != 0) ++ret;
        if (this.width != 0) ++ret;
        if (this.height != 0) ++ret;
        if (this.offsetX != 0) ++ret;
        if (this.offsetY != 0) ++ret;
        if (this.texX != 0) ++ret;
        if (this.texY != 0) ++ret;
        if (this.frameX != 0) ++ret;
        if (this.frameY != 0) ++ret;
        if (this.texW != 0) ++ret;
        if (this.texH != 0) ++ret;
        if (this.textureId != 0) ++ret;
        if (this.flipped) ++ret;
        if (this.depth != 0) ++ret;
        if (this.scale != 0) ++ret;
        return  ret;
    }

    @Override
    public int computeSize(){
        // Adds the base size to the raw field values. An int whose magnitude is above 100000 is
        // shifted right by 4 first: width 200000 adds 12500, -200000 adds -12500, and 500 adds
        // 500. Floats are truncated, so scale 0.75 adds 0. id, textureId and flipped are not
        // included.
        int ret = super.computeSize();

        ret += (MathUtil.absInt(this.width) > 100000) ? this.width >> 4 :this.width;
        ret += (MathUtil.absInt(this.height) > 100000) ? this.height >> 4 :this.height;
        ret += (int)this.offsetX;
        ret += (int)this.offsetY;
        ret += (MathUtil.absInt(this.texX) > 100000) ? this.texX >> 4 : this.texX;
        ret += (MathUtil.absInt(this.texY) > 100000) ? this.texY >> 4 : this.texY;
        ret += (MathUtil.absInt(this.frameX) > 100000) ? this.frameX >> 4 : this.frameX;
        ret += (MathUtil.absInt(this.frameY) > 100000) ? this.frameY >> 4 : this.frameY;
        ret += (MathUtil.absInt(this.texW) > 100000) ? this.texW >> 4 : this.texW;
        ret += (MathUtil.absInt(this.texH) > 100000) ? this.texH >> 4 : this.texH;
        ret += (MathUtil.absInt(this.depth) > 100000) ? this.depth >> 4 : this.depth;
        ret += (int)this.scale;
        return ret;
    }

    public final SpriteData reset() {
        // Clears the base state and every field that writeFields tests. After this, countFields
        // returns only the base count.
        resetBase();
        this.id = 0;

        this.width = this.height = 0;
        this.offsetX = this.offsetY = 0;

        this.texH = this.texW = this.texY = this.texX = this.textureId = 0;
        this.frameX = this.frameY =0;

        this.flipped = false;
        this.depth = 0;
        this.scale =0;

        return this;
    }

    public static SpriteData create() {
        // Starts from reset, so every sprite field begins at zero or false.
        SpriteData svData = new SpriteData();
        return svData.reset();
    }


}
