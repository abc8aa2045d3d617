# Builds the app's JNI library for the host JVM.
set -e
T=${1:-target}
JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p $T/native
gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" src/main/c/griffinplay.c -o $T/native/libgriffinplay.so
