package com.drateren.beans;

/**
 * One record of the CommandCode.GetVerifyQuestionList reply.
 * Wire record: id@question@question_en.
 */
public class QuestionInfo implements NetParent {

    public String id = "";
    public String question = "";
    public String question_en = "";

    @Override
    public String MyToString() {
        return WireText.join(id, question, question_en);
    }

    @Override
    public String MyPropToString() {
        return "id@question@question_en";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        id = WireText.at(f, 0);
        question = WireText.at(f, 1);
        question_en = WireText.at(f, 2);
    }
}
