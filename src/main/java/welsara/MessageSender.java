/*
 * Runnable that sends the holder's text to the recipient, reading text.value when it runs rather
 * than when it is built.
 */
package welsara;

public final class MessageSender implements Runnable {
    final Sender recipient;
    final StringHolder2 text;

    public MessageSender(Sender recipient, StringHolder2 text) {
        this.recipient = recipient;
        this.text = text;
    }

    @Override
    public final void run() {
        this.recipient.sendMessage(this.text.value.toString());
    }
}
