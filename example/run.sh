#!/usr/bin/env bash
# Runs example/Example.java with the stand-ins (as root): socat's pty pair as the scale, which
# sends a frame every second; the camera stand-in on 192.168.77.1:8554 in the network namespace
# security-lan, where the example runs too; Xvfb as the screen; stubs/clr as the .NET side.
set -euo pipefail
cd "$(dirname "$0")/.."
. .ci/setup
mvn -B -q install -DskipTests
mvn -B -q -pl soltetra dependency:build-classpath -Dmdep.outputFile=target/classpath
classpath="$(cat soltetra/target/classpath):$PWD/soltetra/target/classes"

socat pty,link=/tmp/security-example-scale,raw,echo=0 pty,link=/tmp/security-example-feed,raw,echo=0 &
stop_at_exit+=($!)
sleep 1
(while sleep 1; do printf '+012345\r\n' > /tmp/security-example-feed; done) &
stop_at_exit+=($!)
ip netns exec security-lan java -cp stubs/camera/target/classes camera.CctvCamera 192.168.77.1 8554 &
stop_at_exit+=($!)
sleep 1

cd example
ip netns exec security-lan java -Dgnu.io.rxtx.SerialPorts=/tmp/security-example-scale -cp "$classpath" Example.java
