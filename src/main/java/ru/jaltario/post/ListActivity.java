package ru.jaltario.post;

// Holds the users list that the send requests (getusv) store before opening CardMlActivity.
public class ListActivity {
    public static String JsonUsv = "";
}
