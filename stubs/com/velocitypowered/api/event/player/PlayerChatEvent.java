// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.event.player;

import com.velocitypowered.api.event.ResultedEvent;

/** Fired when a player chats; a denied result drops the message. */
public final class PlayerChatEvent implements ResultedEvent<PlayerChatEvent.ChatResult> {
    /**
     * Carries no player or message here; Velocity's event carries both.
     */
    private ChatResult result = ChatResult.allowed();

    @Override
    public ChatResult getResult() {
        return result;
    }

    @Override
    public void setResult(ChatResult result) {
        this.result = result;
    }

    public static final class ChatResult implements ResultedEvent.Result {
        private static final ChatResult ALLOWED = new ChatResult(true);
        private static final ChatResult DENIED = new ChatResult(false);
        private final boolean allowed;

        private ChatResult(boolean allowed) {
            this.allowed = allowed;
        }

        @Override
        public boolean isAllowed() {
            return allowed;
        }

        public static ChatResult allowed() {
            return ALLOWED;
        }

        public static ChatResult denied() {
            return DENIED;
        }
    }
}
