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
        return id + "@" + question + "@" + question_en;
    }

    @Override
    public String MyPropToString() {
        return "id@question@question_en";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@", -1);
        id = splitStrs[0];//question id
        question = splitStrs[1];//question
        question_en = splitStrs[2];//question in English
    }
}
