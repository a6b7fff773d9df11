/*
 * Builds a table for one chosen scale: the degree positions on a 72-step cycle for every
 * transposition from -36 to +36, plus signed labels for those transpositions. The constructor
 * picks one row of fixed offsets, shifts each used degree by the transposition and wraps it into
 * 0..71. It keeps -1 for degrees the scale does not use. The getters format table cells as
 * zero-padded labels or test for the -1 marker.
 */
package com.belritia.common.player;

public class ScaleTable {

    public String[] scaleNames;
    private String[] noteNames;
    private int[][] offsetTable;

    /**
     * scaleIndex selects a row of offset and must lie in 0..13, matching the order of scaleNames.
     */
    ScaleTable(int scaleIndex){
        scaleNames=new String[]{"Διατονική κλίμακα","Χρωματική Β΄ ήχου","Χρωματική πλ. Β΄ ήχου","Εναρμόνια κλίμακα",
                "Βαρύς Διατονικός","Βαρύς Εναρμόνιος","Τροχός","Σπάθη","Ζυγός","Κλιτόν",
                "Major","Minor","Minor Harmonic","Minor Melodic"};

        // Each row has nine degree slots, and -1 marks a slot the scale leaves unused.
        int[][] offset={{0,12,22,30,34,42,54,60,64},//Μελοδικές βαθμίδες
                        {0, 8,22,30,-1,42,50,-1,64},
                        {8,12,18,38,-1,42,54,-1,60},
                        {0,12,24,30,-1,42,54,60,-1},
                        {0,12,22,34,-1,42,54,-1,64},
                        {0,12,18,30,-1,42,54,60,-1},
                        {0,12,22,30,34,42,54,60,64},
                        {0,10,20,28,-1,48,54,-1,58},
                        {0,16,22,38,-1,42,54,-1,64},
                        {0,12,26,38,-1,42,54,-1,64},
                        {0,12,24,30,36,42,54,60,66},
                        {0,12,24,30,-1 ,42,54,60,-1},
                        {6,12,24,30,-1, 42,54,60,-1},
                        {6,12,24,30,-1 ,42,54,-1,66}};

        noteNames=new String[73];
        offsetTable=new int[73][9];
        int offIndex=-36;
        for (int i=0; offIndex<=36; i++){
            // Labels are signed and zero-padded: -5 gives "-05", -20 gives "-20", 7 gives "+07",
            // and 0 gives "00".
            noteNames[i]=(offIndex>0?"+":"")+(offIndex==0?"0":"")+(offIndex<=-10?"-":"")+
                     (offIndex<0&&offIndex>-10?"-0":"")+
                     (offIndex>0&&offIndex<10?"0":"")+
                     Math.abs(offIndex);
            offIndex++;
        }//όλες οι νότες στο εύρος -36,+36

        int[][] table=new int[73][9]; //μετατόπιση βαθμίδας
        // Row i holds transposition n = i - 36. For example, with scale 0 and n = 10, the degree
        // at 64 moves to 74, which wraps to 2.
        for (int n=-36, i=0; n<=36; n++){
            int[] row=new int[offset[scaleIndex].length];
            for (int j=0; j<offset[scaleIndex].length; j++){
                if (offset[scaleIndex][j]!=-1){
                    row[j]=wrapIndex(offset[scaleIndex][j]+n,72);
                    offsetTable[i][j]=row[j];
                }else{
                    offsetTable[i][j]=-1;
                }
            }
            table[i]=row;
            i++;
        }

    }

    private int wrapIndex(int i, int n) {
        // Java's % keeps the sign of the dividend, so a negative remainder is shifted up: -6
        // becomes 66 when n is 72.
        int j = i%n;
        return (j < 0) ? j+n : j ;
    }

    /**
     * Produces "00" through "71", one label for each step of the cycle.
     */
    protected String[] getIndexLabels() {
        String[] indexLabels = new String[72];
        for (int j = 0, k = 0; k <= 71; k++){
            indexLabels[j++] = ((k < 10) ? "0" : "") + k;
        }
        return indexLabels;
    }


    protected String[] getRowLabels(int row) {
        String[] rowLabels = new String[9];
        for (int i=0; i<9; i++){
            // Values of 9 or less get a leading zero.
            rowLabels[i]=new StringBuilder().append(offsetTable[row][i] <= 9 ? "0" : "")
                                            .append(offsetTable[row][i]).toString();
        }
        return rowLabels;
    }

    protected String getCellLabel(int row, int cell) {
        return new StringBuilder(offsetTable[row][cell]<=9?"0":"")
                                .append(offsetTable[row][cell]).toString();
    }

    public int[][] getOffsetTable() {return offsetTable;}

    public String[] getNoteNames(){return noteNames;}

    /**
     * Unused degrees are stored as -1, so any negative cell is unset.
     */
    protected boolean isUnset(int i,int j) {return offsetTable[i][j]<0;}
}
