/*
 * Mutable lotto jackpot record: ym and scale strings, int draw and win markers, a list of MyNo
 * entries and a list of draw number strings.
 */
package com.ralverix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 星星乐透奖池
 */

public class StarLottoJackpotBean {

    private String ym;
    private String scale;
    private int isLottery;
    private int isWinning;
    /**
     * Both lists start empty, so the getters return a non-null list unless a setter passes null.
     */
    private List<MyNo> myNoList = new  ArrayList<>();
    private List<String> drawNoList = new ArrayList<>();

    public String getYm() {
        return ym;
    }

    public void setYm(String ym) {
        this.ym = ym;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    /**
     * Named like a boolean getter but returns the raw int marker.
     */
    public int isLottery() {
        return isLottery;
    }

    /**
     * Stores the int as given, with no range check.
     */
    public void setLottery(int lottery) {
        isLottery = lottery;
    }

    public int isWinning() {
        return isWinning;
    }

    public void setWinning(int winning) {
        isWinning = winning;
    }

    public List<MyNo> getMyNoList() {
        return myNoList;
    }

    public void setMyNoList(List<MyNo> myNoList) {
        this.myNoList = myNoList;
    }

    public List<String> getDrawNoList() {
        return drawNoList;
    }

    public void setDrawNoList(List<String> drawNoList) {
        this.drawNoList = drawNoList;
    }

    /**
     * Non-static inner class, so each MyNo needs an enclosing jackpot instance; it pairs one
     * number string with its own int win marker.
     */
    public class MyNo {

        private String no;
        private int isWinning;

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public int getIsWinning() {
            return isWinning;
        }

        public void setIsWinning(int isWinning) {
            this.isWinning = isWinning;
        }
    }
}
