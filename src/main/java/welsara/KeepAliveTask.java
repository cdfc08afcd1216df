package welsara;

final class KeepAliveTask implements Runnable {

    private final NetConnection connection;
    final ConnectionHandler owner;

    KeepAliveTask(final ConnectionHandler owner, final NetConnection connection) {
        this.owner = owner;
        this.connection = connection;
    }

    @Override
    public void run() {
        if (this.owner.connectionBag.reserve(this.connection)) {
            if (!this.owner.isConnectionAlive(this.connection.rawConnection)) {
               ConnectionHandler.access$600(this.owner,this.connection,"(connection is dead)",true);
              this.owner.addConnections(this.owner.connectionBag.getWaitingCount());
            } else {
               this.owner.connectionBag.unreserve(this.connection);
              this.owner.logger.debug("%s - keepalive: connection %s is alive",new Object[]{this.owner.poolName,this.connection.rawConnection.toString()});
            }
        }

    }
}
