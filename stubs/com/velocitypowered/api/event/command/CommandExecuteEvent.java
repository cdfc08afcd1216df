// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.event.command;

import com.velocitypowered.api.event.ResultedEvent;

/** Fired before a command line is dispatched; a denied result drops it. */
public final class CommandExecuteEvent implements ResultedEvent<CommandExecuteEvent.CommandResult> {
    /**
     * Holds no source or command line; Velocity's event carries both.
     */
    private CommandResult result = CommandResult.allowed();

    @Override
    public CommandResult getResult() {
        return result;
    }

    @Override
    public void setResult(CommandResult result) {
        this.result = result;
    }

    public static final class CommandResult implements ResultedEvent.Result {
        private static final CommandResult ALLOWED = new CommandResult(true);
        private static final CommandResult DENIED = new CommandResult(false);
        private final boolean allowed;

        private CommandResult(boolean allowed) {
            this.allowed = allowed;
        }

        @Override
        public boolean isAllowed() {
            return allowed;
        }

        public static CommandResult allowed() {
            return ALLOWED;
        }

        public static CommandResult denied() {
            return DENIED;
        }
    }
}
