/*
 * Holds a two-option question with its key, a vote count for each option, a priority, and report
 * and bad-grammar counts. Each increment adds a vote to one option and recomputes both options'
 * percentage shares, which read zero until the first increment.
 */
package com.us.you.laugh.you.lose.sprites;

public class preguntas {
    String id;
    private String op1;
    private String op2;
    private int idQ;
    private int priority;
    private int reported;
    private int badgrammar;

    private boolean isDone;

    private Number op1_votes;
    private Number op2_votes;

    private float percentage1;
    private float percentage2;

    public preguntas(String key, String op1, String op2, Number op1_votes, Number op2_votes, int idQ, int p, int r, int b){
        this.id = key;
        this.op1 = op1;
        this.op2 = op2;
        this.op1_votes = op1_votes;
        this.op2_votes = op2_votes;
        this.idQ = idQ;
        this.priority = p;
        this.reported = r;
        this.badgrammar = b;
    }

    /**
     * Each share is that option's votes over the total, times 100: 3 and 1 votes give 75 and 25.
     * Zero votes on both sides give NaN.
     */
    private void calcPercentage(){
        percentage1 = (op1_votes.floatValue()/(op1_votes.floatValue() + op2_votes.floatValue()))*100;
        percentage2 = (op2_votes.floatValue()/(op1_votes.floatValue() + op2_votes.floatValue()))*100;
    }

    public int getPriority(){return priority;}
    public String getOp1(){return op1;}
    public String getOp2(){return op2;}
    public String getKey(){return id;}
    public Number getOp1_votes(){return op1_votes;}
    public Number getOp2_votes(){return op2_votes;}
    public int getIdQ(){return idQ;}

    /**
     * A null count makes intValue or the division throw; the catch then treats this as the first
     * vote, setting 1 and 0, so percentage1 becomes 100.
     */
    public void incrementOp1_votes(){
        try {
            op1_votes = op1_votes.intValue()+1;
            calcPercentage();
        }
        catch (Exception e){
            op1_votes = 1;
            op2_votes = 0;
            calcPercentage();
        }

    }

    /**
     * Same pattern for option two, resetting the counts to 0 and 1 when one is missing.
     */
    public void incrementOp2_votes(){
        try {
            op2_votes = op2_votes.intValue()+1;
            calcPercentage();
        }
        catch (Exception e){
            op2_votes = 1;
            op1_votes = 0;
            calcPercentage();
        }
    }

    public float getPercentage1(){return percentage1;}
    public float getPercentage2(){return percentage2;}

    public int getReported(){return reported;}
    public int getBadGrammar(){return badgrammar;}

}
