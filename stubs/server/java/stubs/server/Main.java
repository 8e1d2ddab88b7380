// Stand-in for the app's backend: command-line start (java ... stubs.server.Main [port]) from the project root.
package stubs.server;

public class Main {
    public static void main(String[] args) throws Exception {
        BackendServer server = BackendServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("REST: " + server.baseUrl());
        System.out.println("WebSocket: " + server.wsUrl());
    }
}
