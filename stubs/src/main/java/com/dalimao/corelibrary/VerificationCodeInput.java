// Stand-in for the dalimao VerificationCodeInput: its completion listener (the app has its own input views).
package com.dalimao.corelibrary;

public class VerificationCodeInput {

    public interface Listener {

        void onComplete(String content);
    }
}
