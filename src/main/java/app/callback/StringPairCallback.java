package app.callback;

public interface StringPairCallback {
    void onResult(String projectName, String address);
}
