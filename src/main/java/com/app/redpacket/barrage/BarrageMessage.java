/*
 * Carries one barrage entry for BarrageAdapter: the text, an image source, an amount string and a
 * type code whose value picks the row layout. Each constructor sets only some of the fields and
 * leaves the rest null.
 */
package com.app.redpacket.barrage;

public class BarrageMessage implements BarrageItem {

    private String img;
    private String content;
    private String pre;
    private String amount;
    /**
     * Types 1 and 2 select their own layouts in BarrageAdapter. Any other value, including the
     * default 0, gets the text row, and only 0 also loads img there.
     */
    private int type;

    public BarrageMessage(String content, int type) {
        this.content = content;
        this.type = type;
    }


    public BarrageMessage(String content, int type, String img) {
        this.content = content;
        this.type = type;
        this.img = img;
    }

    public BarrageMessage(String content, String amount, int type, String img) {
        this.content = content;
        this.type = type;
        this.img = img;
        this.amount = amount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPre() {
        return pre;
    }

    public void setPre(String pre) {
        this.pre = pre;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
