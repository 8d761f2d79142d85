// Stand-in for the AI chat / speech SDK (com.artillery.ctc), which no package registry serves: the
// chat history entries (role "user" or "assistant" and the text).
package com.artillery.ctc.base;

public class ChatRequestBody {

    public static class Messages {
        private final String role;
        private final String content;

        public Messages(String role, String content) {
            this.role = role;
            this.content = content;
        }

        public String getRole() {
            return role;
        }

        public String getContent() {
            return content;
        }
    }
}
