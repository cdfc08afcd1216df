package welsara;

final class MaxLifetimeTask implements Runnable {
   final ConnectionPool owner;
   private final PooledConnection connection;

   MaxLifetimeTask(ConnectionPool owner, PooledConnection connection) {
      this.owner = owner;
      this.connection = connection;
   }

   @Override
   public void run() {
      if (ConnectionPool.access$600(this.owner, this.connection, "(connection has passed maxLifetime)", false)) {
         this.owner.addConnections(this.owner.connectionBag.getWaitingCount());
      }
   }
}
