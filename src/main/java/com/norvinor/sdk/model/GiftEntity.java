/*
 * Plain data holder for one gift record: ids for the gift and its game, display name and text
 * fields, two counts, a validity date and a code. Ints default to zero and strings to null until
 * set, and no setter checks or converts its input.
 */
package com.norvinor.sdk.model;

public class GiftEntity {
    private int total;
    private int gameId;
    private int giftId;
    private String name;
    private String vContent;
    private String manuals;
    /**
     * surplus and total are separate plain ints; nothing here keeps surplus within total.
     */
    private int surplus;
    /**
     * validDate is stored as text exactly as given, with no date parsing.
     */
    private String validDate;
    private String giftCode;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getvContent() {
        return vContent;
    }

    public void setvContent(String vContent) {
        this.vContent = vContent;
    }

    public String getManuals() {
        return manuals;
    }

    public void setManuals(String manuals) {
        this.manuals = manuals;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }
}
