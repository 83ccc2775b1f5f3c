#!/usr/bin/env bash
# Stand-in for a Windows desktop: starts Xvfb (display :STANDIN_DISPLAY, default 99) and the tray
# host trayer, puts the stand-ins of this folder in place (PATH, STANDIN_LOG, STANDIN_SOUND,
# XDG_DATA_HOME, ALSA_CONFIG_PATH), runs the given command under a D-Bus session and, when it
# ends, ends what it started. Usage: stubs/desktop.sh COMMAND [ARGS...]
set -u
stubs=$(cd "$(dirname "$0")" && pwd)
export DISPLAY=":${STANDIN_DISPLAY:-99}"
echo "desktop.sh: display $DISPLAY" >&2
Xvfb "$DISPLAY" -screen 0 1024x768x24 -nolisten tcp >/dev/null 2>&1 &
trap 'kill $(jobs -p) 2>/dev/null' EXIT
timeout 20 sh -c 'until xdotool getdisplaygeometry >/dev/null 2>&1; do sleep 0.2; done'
trayer --edge top --align right --widthtype request --height 24 >/dev/null 2>&1 &
timeout 20 xdotool search --sync --class trayer >/dev/null
export PATH="$stubs/bin:$PATH"
export STANDIN_LOG="${STANDIN_LOG:-$PWD/standin.log}"
export STANDIN_SOUND="${STANDIN_SOUND:-$PWD/standin-sound.raw}"
export XDG_DATA_HOME="$stubs/share"
export ALSA_CONFIG_PATH="/usr/share/alsa/alsa.conf:$stubs/asound.conf"
dbus-run-session -- "$@"
